/*
 * Gives the messages of one SMS pack as a list of entries, each read from the JSON keys id, time,
 * content and shareUrl; a key the reply lacks leaves that field null.
 */
package com.milalin.android.steelphone.bean;

import java.util.List;

/**
 * Reply of sms/content.htm: the messages of one SMS pack, newest first.
 */
public class GetSmsContentEntity extends BaseEntity {

    /**
     * Null, not an empty list, when the reply has no packContents key.
     */
    private List<PackContentsBean> packContents;

    public List<PackContentsBean> getPackContents() {
        return packContents;
    }

    public static class PackContentsBean {
        private String id;
        private String time;
        private String content;
        private String shareUrl;

        public String getId() {
            return id;
        }

        public String getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }

        public String getShareUrl() {
            return shareUrl;
        }
    }
}
