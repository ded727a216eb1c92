package com.milalin.android.steelphone.bean;

import java.io.Serializable;

/**
 * One channel of a GetChannelEntity reply: its id, its name (the tab title) and its type.
 */
public class ChannelsBean implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
