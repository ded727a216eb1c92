/*
 * Holds a page of meetings; each keeps only its title, time and place, read from the keys of the
 * same names.
 */
package com.milalin.android.steelphone.bean;

import java.util.List;

/**
 * Reply of meeting/list.htm: one page of industry meetings.
 */
public class QueryMeetingPageEntity extends BaseEntity {
    private List<MeetingBean> meetings;

    public List<MeetingBean> getMeetings() {
        return meetings;
    }

    public static class MeetingBean {
        private String title;
        /**
         * Kept as the text the server sends; no date is parsed here.
         */
        private String time;
        private String place;

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getPlace() {
            return place;
        }
    }
}
