package com.milalin.android.steelphone.bean;

/**
 * Reply of article/section/list.htm.
 */
public class SectionsEntity extends BaseEntity {
}
