package com.milalin.android.steelphone.bean;

/**
 * Reply of sms/mysubpack.htm.
 */
public class GetSubscriptionSmsEntity extends BaseEntity {
}
