package com.milalin.android.steelphone.bean;

import java.util.List;

/**
 * Reply of forum/thread/list.htm: one page of forum threads, with the count of all that match and
 * the page number.
 */
public class QueryBbsThreadPageEntity extends BaseEntity {
    private int count;
    private int page;
    private List<ThreadsBean> threads;

    public int getCount() {
        return count;
    }

    public int getPage() {
        return page;
    }

    public List<ThreadsBean> getThreads() {
        return threads;
    }

    /** A thread: its title, who posted it and when, how many replies it has and its pictures. */
    public static class ThreadsBean {
        private String title;
        private String userName;
        private String createTime;
        private String replyNum;
        private List<String> pics;

        public String getTitle() {
            return title;
        }

        public String getUserName() {
            return userName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getReplyNum() {
            return replyNum;
        }

        public List<String> getPics() {
            return pics;
        }
    }
}
