package com.milalin.android.steelphone.bean;

/**
 * Reply of linkman/list.htm.
 */
public class LinkmanEntity extends BaseEntity {
}
