/*
 * Holds one article's fields as a plain Serializable bean, so a whole article can be passed
 * between screens as a single extra. Most fields have a getter and a setter. picPath, date and
 * time have getters only, so they can be filled only by code that writes fields directly, such as
 * a reflective JSON parser.
 */
package com.milalin.android.steelphone.bean;

import java.io.Serializable;

/**
 * An article handed to the web page screen as the "article" extra (the push receiver wraps a URL
 * push in one).
 */
public class ArticlesEntity implements Serializable {
    /**
     * Fixed so that a serialized article still deserializes after fields are added or removed;
     * changing it makes Java reject copies serialized earlier with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String title;
    private String channelName;
    private String type;
    private String url;
    private String shareUrl;
    /**
     * A primitive, so it reads false whenever nothing sets it.
     */
    private boolean hideMenu;
    private String channelId;
    private String linkUrl;
    /**
     * This and the two fields below have no setter, so code building an article by hand cannot
     * fill them.
     */
    private String picPath;
    private String date;
    private String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public boolean isHideMenu() {
        return hideMenu;
    }

    public void setHideMenu(boolean hideMenu) {
        this.hideMenu = hideMenu;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }
}
