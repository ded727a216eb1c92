package com.milalin.android.steelphone.bean;

import java.io.Serializable;

/**
 * One advert of a GetAdvEntity reply: url is the picture, src the page a tap opens.
 */
public class AdvBean implements Serializable {
    private String id;
    private String src;
    private String description;
    private String title;
    private String url;
    private String type;

    public String getId() {
        return id;
    }

    public String getSrc() {
        return src;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }
}
