/*
 * Carries a topic id and its reply count, on top of the request id, result and error text
 * inherited from BaseModel.
 */
package com.milalin.android.steelphone.entity;

/**
 * 资讯详情评论回复数量实体类
 *
 */
public class ArticleDetailModel extends BaseModel { 

    private static final long serialVersionUID = 3737814838753556529L;
    
    private String topicId;
    private String replyNum;
    /**
     * Both getters here return the raw fields, so an unset value reads back as null. The count is
     * text and must be parsed before arithmetic.
     */
    public String getReplyNum() {
        return replyNum;
    }
    public void setReplyNum(String replyNum) {
        this.replyNum = replyNum;
    }
    public String getTopicId() {
        return topicId;
    }
    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
