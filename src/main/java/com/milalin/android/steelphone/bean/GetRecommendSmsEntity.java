package com.milalin.android.steelphone.bean;

/**
 * Reply of sms/recommend.htm, sms/getBreedSms.htm.
 */
public class GetRecommendSmsEntity extends BaseEntity {
}
