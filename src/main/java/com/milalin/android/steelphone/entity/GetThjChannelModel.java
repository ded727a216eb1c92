/*
 * Response model for a list of channels, each with an id and a name read through
 * StringUtils.nullStrToEmpty; getChannels returns the list unchecked.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

import java.util.List;

/**
 * 铁合金频道实体类
 *
 */
public class GetThjChannelModel extends BaseModel {

    private List<ChannelsEntity> channels;

    public List<ChannelsEntity> getChannels() {
        return channels;
    }

    /**
     * Same fields as GetFgChannelModel.ChannelsEntity, but a distinct type, so the two cannot be
     * passed for each other.
     */
    public static class ChannelsEntity {
        private String id;
        private String name;

        public String getId() {
            return StringUtils.nullStrToEmpty(id);
        }

        public String getName() {
            return StringUtils.nullStrToEmpty(name);
        }
    }
}
