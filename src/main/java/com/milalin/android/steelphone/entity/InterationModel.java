/*
 * Holds one response payload: a face icon string, three notice strings and a list of appMessage
 * entries, each a flat record of text fields. Values arrive through the setters and are read back
 * through the getters, and nothing here checks or derives them. The outer getters return their
 * fields as stored, while nearly all appMessage getters pass through StringUtils.nullStrToEmpty,
 * so callers meet two conventions for unset values.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class InterationModel extends BaseModel implements Serializable {
	
	private String faceIco;
	
	/**
	 * Owned by this model and handed out by reference in getAppMessage, so changes to the returned
	 * list change this model's list.
	 */
	private List<appMessage> appMessage;
	
	public List<appMessage> getAppMessage() {
		return appMessage;
	}

	public void setAppMessage(List<appMessage> appMessage) {
		this.appMessage = appMessage;
	}
	
	public String getFaceIco() {
		return faceIco;
	}

	public void setFaceIco(String faceIco) {
		this.faceIco = faceIco;
	}
	
	/**
	 * Declared below the accessors above, which Java allows with no effect on behavior; these
	 * three notice fields are read back without passing through StringUtils.
	 */
	private String appMessageNotice;
	
	private String appNewsNotice;
	
	private String appSmsNotice;
	
	
	public String getAppMessageNotice() {
		return appMessageNotice;
	}

	public void setAppMessageNotice(String appMessageNotice) {
		this.appMessageNotice = appMessageNotice;
	}

	public String getAppNewsNotice() {
		return appNewsNotice;
	}

	public void setAppNewsNotice(String appNewsNotice) {
		this.appNewsNotice = appNewsNotice;
	}

	public String getAppSmsNotice() {
		return appSmsNotice;
	}

	public void setAppSmsNotice(String appSmsNotice) {
		this.appSmsNotice = appSmsNotice;
	}

	/**
	 * Non-static inner class, so each instance is tied to an enclosing InterationModel and must be
	 * created through one (outer.new appMessage()); the instance also holds a reference to that
	 * outer object.
	 */
	public class appMessage implements Serializable {
		private String id;
		private String replyId;
		private String name;
		private String content;
		private String url;
		private String shareUrl;
		private String type;
		private String title;
		private String needPay;
		private String notice;
		
		/**
		 * Dates and times are plain strings with no parsing or format check here, so any ordering
		 * or comparison is left to the caller.
		 */
		private String date;
		private String time;
		
		private String pageViews;
		private String comments;
		
		private String createTime;
		private String auditTime;
		
		private String result;
		
		public String getReplyId() {
			return StringUtils.nullStrToEmpty(replyId);
		}	
		public void setReplyId(String replyId) {
			this.replyId = replyId;
		}
		public String getId() {
			return StringUtils.nullStrToEmpty(id);
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getDate() {
			return StringUtils.nullStrToEmpty(date);
		}
		public void setDate(String date) {
			this.date = date;
		}
		public String getTime() {
			return StringUtils.nullStrToEmpty(time);
		}
		public void setTime(String time) {
			this.time = time;
		}
		public String getPageViews() {
			return StringUtils.nullStrToEmpty(pageViews);
		}
		public void setPageViews(String pageViews) {
			this.pageViews = pageViews;
		}
		public String getComments() {
			return StringUtils.nullStrToEmpty(comments);
		}
		public void setComments(String comments) {
			this.comments = comments;
		}
		
		public String getNeedPay() {
			return StringUtils.nullStrToEmpty(needPay);
		}
		public void setNeedPay(String needPay) {
			this.needPay = needPay;
		}
		/**
		 * Unlike the other getters in this class, returns notice directly without
		 * StringUtils.nullStrToEmpty, so callers get whatever was stored, including null.
		 */
		public String getNotice() {
			return notice;
		}

		public void setNotice(String notice) {
			this.notice = notice;
		}
		
		public String getType() {
			return StringUtils.nullStrToEmpty(type);
		}
		public void setType(String type) {
			this.type = type;
		}
		public String getName() {
			return StringUtils.nullStrToEmpty(name);
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getCreateTime() {
			return StringUtils.nullStrToEmpty(createTime);
		}	
		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}	
		public String getAuditTime() {
			return StringUtils.nullStrToEmpty(auditTime);
		}
		public void setAuditTime(String auditTime) {
			this.auditTime = auditTime;
		}
		public String getContent() {
			return StringUtils.nullStrToEmpty(content);
		}	
		public void setContent(String content) {
			this.content = content;
		}	
		public String getResult() {
			return StringUtils.nullStrToEmpty(result);
		}
		public void setResult(String result) {
			this.result = result;
		}
		public String getTitle() {
			return StringUtils.nullStrToEmpty(title);
		}	
		public void setTitle(String title) {
			this.title = title;
		}	
		public String getUrl() {
			return StringUtils.nullStrToEmpty(url);
		}	
		public void setUrl(String url) {
			this.url = url;
		}	
		public String getShareUrl() {
			return StringUtils.nullStrToEmpty(shareUrl);
		}
		public void setShareUrl(String shareUrl) {
			this.shareUrl = shareUrl;
		}

	}
	
}
