package com.milalin.android.steelphone.bean;

/**
 * Reply of index/volumeXpicNotice.htm.
 */
public class GetVolumeXpicIndexNoticeEntity extends BaseEntity {
}
