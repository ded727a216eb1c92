package com.milalin.android.steelphone.bean;

/**
 * Reply of indexNotice.htm.
 */
public class IndexNoticeEntity extends BaseEntity {
}
