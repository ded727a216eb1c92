package com.milalin.android.steelphone.bean;

import java.util.List;

/**
 * Reply of forum/getForumNotice.htm: the forum's notices.
 */
public class ForumNoticeEntity extends BaseEntity {
    private List<NoticesBean> notices;

    public List<NoticesBean> getNotices() {
        return notices;
    }

    /** A notice: its title and when it was posted. */
    public static class NoticesBean {
        private String title;
        private String time;

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }
    }
}
