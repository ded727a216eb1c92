package com.milalin.android.steelphone.bean;

/**
 * Reply of gq/mainPage.htm.
 */
public class GqMainPageEntity extends BaseEntity {
}
