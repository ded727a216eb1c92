/*
 * Carries a page's title, type, url and id as one Serializable object, so it can be put into and
 * taken out of an Intent extra.
 */
package com.milalin.android.steelphone.bean;

import java.io.Serializable;

/**
 * A page for the web view screen, passed as the "webinfo" extra.
 */
public class WebInfoEntity implements Serializable {
    /**
     * Fixed at 1, so a serialized copy still reads while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private String title;
    private String type;
    private String url;
    private String id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public void setId(String id) {
        this.id = id;
    }
}
