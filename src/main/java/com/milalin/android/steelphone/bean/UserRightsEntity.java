package com.milalin.android.steelphone.bean;

/**
 * Reply of user/userRight/list.htm.
 */
public class UserRightsEntity extends BaseEntity {
}
