package com.milalin.android.steelphone.bean;

/**
 * One trading-volume index: its name, value and the page it links to.
 */
public class VolumeIndexBean {
    private String name;
    private String value;
    private String url;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getUrl() {
        return url;
    }
}
