package com.milalin.android.steelphone.bean;

/**
 * Reply of duiba/login.htm.
 */
public class DuibaEntity extends BaseEntity {
}
