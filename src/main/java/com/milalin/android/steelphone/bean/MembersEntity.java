package com.milalin.android.steelphone.bean;

/**
 * Reply of yellow/detail.htm.
 */
public class MembersEntity extends BaseEntity {
}
