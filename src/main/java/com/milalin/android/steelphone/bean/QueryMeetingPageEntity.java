package com.milalin.android.steelphone.bean;

import java.util.List;

/**
 * Reply of meeting/list.htm: one page of industry meetings.
 */
public class QueryMeetingPageEntity extends BaseEntity {
    private String pagenum;
    private List<MeetingBean> meetings;

    public String getPagenum() {
        return pagenum;
    }

    public List<MeetingBean> getMeetings() {
        return meetings;
    }

    public static class MeetingBean {
        private String id;
        private String title;
        private String time;
        private String place;

        public String getId() {
            return id;
        }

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
