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
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
