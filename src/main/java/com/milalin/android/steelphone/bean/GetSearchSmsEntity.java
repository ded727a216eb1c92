package com.milalin.android.steelphone.bean;

/**
 * Reply of sms/search.htm.
 */
public class GetSearchSmsEntity extends BaseEntity {
}
