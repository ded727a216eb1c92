package com.milalin.android.steelphone.bean;

import java.util.List;

/**
 * Reply of channel/getByBreed.htm, channel/zixun.htm, channel/zhibo.htm, channel/getSon.htm, school/breed/channel/child.htm.
 */
public class GetChannelEntity extends BaseEntity {
    private List<ChannelsBean> channels;

    public List<ChannelsBean> getChannels() {
        return channels;
    }
}
