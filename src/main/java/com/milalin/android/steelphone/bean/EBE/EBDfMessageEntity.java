package com.milalin.android.steelphone.bean.EBE;

/**
 * Event: a message for the home screen to show.
 */
public class EBDfMessageEntity {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
