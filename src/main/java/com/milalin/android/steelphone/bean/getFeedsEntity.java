package com.milalin.android.steelphone.bean;

/**
 * Reply of message/feed/list.htm.
 */
public class getFeedsEntity extends BaseEntity {

    /** One message of the feedback talk: the user's content or image, or the service's result. */
    public static class FeedsBean {
        private String time;
        private String content;
        private String image;
        private String result;

        public String getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }

        public String getImage() {
            return image;
        }

        public String getResult() {
            return result;
        }
    }
}
