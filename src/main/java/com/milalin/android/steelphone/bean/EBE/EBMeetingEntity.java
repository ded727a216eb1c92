package com.milalin.android.steelphone.bean.EBE;

/**
 * Event: the meeting tab's page url, sent by the home screen once the bottom tabs arrive.
 */
public class EBMeetingEntity {
    private final String url;

    public EBMeetingEntity(String url) {
        this.url = url;
    }
}
