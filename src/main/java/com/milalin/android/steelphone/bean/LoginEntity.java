/*
 * Holds what the login reply sends about the user as ten string fields, each read from the JSON
 * key of the same name and without setters, so callers can read but not change them here.
 */
package com.milalin.android.steelphone.bean;

/**
 * Reply of user/login.htm: the logged-in user.
 */
public class LoginEntity extends BaseEntity {

    private String userId;
    private String encUserId;
    private String encCellphone;
    /**
     * Like loginScore, these stay strings; a number sent in the JSON is read as its text.
     */
    private String marketBreedVersion;
    private String gqBreedVersion;
    private String adminName;
    private String adminPhone;
    private String faceIco;
    private String showQr;
    private String loginScore;

    public String getUserId() {
        return userId;
    }

    public String getEncUserId() {
        return encUserId;
    }

    public String getEncCellphone() {
        return encCellphone;
    }

    public String getMarketBreedVersion() {
        return marketBreedVersion;
    }

    public String getGqBreedVersion() {
        return gqBreedVersion;
    }

    public String getAdminName() {
        return adminName;
    }

    public String getAdminPhone() {
        return adminPhone;
    }

    public String getFaceIco() {
        return faceIco;
    }

    public String getShowQr() {
        return showQr;
    }

    public String getLoginScore() {
        return loginScore;
    }
}
