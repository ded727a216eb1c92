package com.milalin.android.steelphone.bean;

/**
 * Reply of user/info/my.htm.
 */
public class MyInfoEnity extends BaseEntity {
}
