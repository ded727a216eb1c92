package com.milalin.android.steelphone.bean;

/**
 * Reply of qrcode/save.htm: code "1" on success, with the message to show.
 */
public class SaveqrcodeEntity extends BaseEntity {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
