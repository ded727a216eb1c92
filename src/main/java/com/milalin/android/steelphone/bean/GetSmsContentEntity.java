package com.milalin.android.steelphone.bean;

/**
 * Reply of sms/content.htm.
 */
public class GetSmsContentEntity extends BaseEntity {
}
