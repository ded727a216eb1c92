package com.milalin.android.steelphone.bean;

/**
 * Reply of forum/searchHotkey.htm.
 */
public class SqHotSearchEntity extends BaseEntity {
}
