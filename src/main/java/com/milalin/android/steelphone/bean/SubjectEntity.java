package com.milalin.android.steelphone.bean;

/**
 * Reply of article/subject/list.htm.
 */
public class SubjectEntity extends BaseEntity {
}
