package com.milalin.android.steelphone.bean;

/**
 * Reply of yellow/memberDetail.htm.
 */
public class YellowMemberDetailEntity extends BaseEntity {
}
