package com.milalin.android.steelphone.bean;

/**
 * Reply of forum/sign.htm.
 */
public class ForumSignEntity extends BaseEntity {
}
