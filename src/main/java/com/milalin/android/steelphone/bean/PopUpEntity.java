package com.milalin.android.steelphone.bean;

/**
 * Reply of popUp/get.htm.
 */
public class PopUpEntity extends BaseEntity {
}
