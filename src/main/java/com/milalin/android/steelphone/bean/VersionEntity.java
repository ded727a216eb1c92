/*
 * Holds the four fields of the version check as strings, each read by key, with no setters.
 */
package com.milalin.android.steelphone.bean;

/**
 * Reply of version.htm.
 */
public class VersionEntity extends BaseEntity {
    private String curVer;
    private String curVerUrl;
    /**
     * Text, not a boolean, as the server sends it.
     */
    private String forceUpdate;
    private String updateInfo;

    public String getCurVer() {
        return curVer;
    }

    public String getCurVerUrl() {
        return curVerUrl;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }
}
