/*
 * Holds an article's channel, topic, reply count and favorite id, all as strings, on top of the
 * base result fields.
 */
package com.milalin.android.steelphone.bean;

/**
 * Reply of article/detail.htm.
 */
public class GetArticleByIdEntity extends BaseEntity {
    private String channelId;
    private String topicId;
    private String replyNum;
    private String favoriteId;

    public String getChannelId() {
        return channelId;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getReplyNum() {
        return replyNum;
    }

    public String getFavoriteId() {
        return favoriteId;
    }

    /**
     * The only setter here, so favoriteId is the one field callers can change after the reply is
     * read.
     */
    public void setFavoriteId(String favoriteId) {
        this.favoriteId = favoriteId;
    }
}
