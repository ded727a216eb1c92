package com.milalin.android.steelphone.bean;

/**
 * Reply of gq/toModify.htm.
 */
public class ToModifyGqEntity extends BaseEntity {
}
