/*
 * Holds three strings: a score, a topic id and a reply count.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

public class SaveCommentModel extends BaseModel {

	private String score;// 评论平均评分
	private String topicId;// 标识
	private String replyNum;// 晒评数

	/**
	 * Returns score exactly as stored, so it is null if never set; the other two getters go
	 * through StringUtils.nullStrToEmpty instead.
	 */
	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getTopicId() {
		return StringUtils.nullStrToEmpty(topicId);
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getReplyNum() {
		return StringUtils.nullStrToEmpty(replyNum);
	}

	public void setReplyNum(String replyNum) {
		this.replyNum = replyNum;
	}

}
