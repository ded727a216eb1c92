package com.milalin.android.steelphone.bean;

/**
 * Reply of school/soso/channel/list.htm.
 */
public class SouSouChannelEntity extends BaseEntity {
}
