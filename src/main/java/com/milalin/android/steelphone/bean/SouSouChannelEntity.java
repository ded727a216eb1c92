package com.milalin.android.steelphone.bean;

import java.util.List;

/**
 * Reply of school/soso/channel/list.htm.
 */
public class SouSouChannelEntity extends BaseEntity {
    private List<Channels> channels;

    public List<Channels> getChannels() {
        return channels;
    }

    /** One encyclopedia channel: a tab of the encyclopedia screen. */
    public static class Channels {
        private String name;

        public String getName() {
            return name;
        }
    }
}
