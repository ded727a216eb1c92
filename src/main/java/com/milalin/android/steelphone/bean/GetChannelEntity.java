package com.milalin.android.steelphone.bean;

/**
 * Reply of channel/getByBreed.htm, channel/zixun.htm, channel/zhibo.htm, channel/getSon.htm, school/breed/channel/child.htm.
 */
public class GetChannelEntity extends BaseEntity {
}
