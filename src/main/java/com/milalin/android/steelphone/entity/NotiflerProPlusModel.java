/*
 * Carries a paged list of AppSysSms records together with the page, size, count and pagenum
 * strings that accompany it. The paging getters and every record getter return their fields
 * through StringUtils.nullStrToEmpty. getAppSysSms returns the stored list reference, which stays
 * null until setAppSysSms runs.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class NotiflerProPlusModel extends BaseModel {

	private String page;
	private String size;
	private String count;
	private String pagenum;

	public String getPage() {
		return StringUtils.nullStrToEmpty(page);
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getSize() {
		return StringUtils.nullStrToEmpty(size);
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getCount() {
		return StringUtils.nullStrToEmpty(count);
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getPagenum() {
		return StringUtils.nullStrToEmpty(pagenum);
	}

	public void setPagenum(String pagenum) {
		this.pagenum = pagenum;
	}

	private List<AppSysSms> appSysSms;

	public List<AppSysSms> getAppSysSms() {
		return appSysSms;
	}

	public void setAppSysSms(List<AppSysSms> appSysSms) {
		this.appSysSms = appSysSms;
	}

	/**
	 * AppSysSms is a non-static inner class, so each record is tied to an enclosing
	 * NotiflerProPlusModel instance. It declares Serializable itself, but Java serialization of an
	 * inner-class instance also writes out its enclosing instance, so the outer object has to be
	 * serializable as well.
	 */
	public class AppSysSms implements Serializable {
		private String id;// 短信ID
		private String title;// 短信标题
		private String time;// 发送时间
		private String content;// 短信内容
		private String url;// 短信跳转地址
		private String isNotice;// 作为通知显示 否是
		private String shareUrl;// 分享地址url

		public String getShareUrl() {
			return StringUtils.nullStrToEmpty(shareUrl);
		}

		public void setShareUrl(String shareUrl) {
			this.shareUrl = shareUrl;
		}

		/**
		 * AppSysSms has only this one constructor and no no-argument constructor. It sets six
		 * fields but not shareUrl, which stays null until setShareUrl is called.
		 */
		public AppSysSms(String id, String title, String time, String content,
				String url, String isNotice) {
			super();
			this.id = id;
			this.title = title;
			this.time = time;
			this.content = content;
			this.url = url;
			this.isNotice = isNotice;
		}

		public String getContent() {
			return StringUtils.nullStrToEmpty(content);
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getUrl() {
			return StringUtils.nullStrToEmpty(url);
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getIsNotice() {
			return StringUtils.nullStrToEmpty(isNotice);
		}

		public void setIsNotice(String isNotice) {
			this.isNotice = isNotice;
		}

		public String getId() {
			return StringUtils.nullStrToEmpty(id);
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getTitle() {
			return StringUtils.nullStrToEmpty(title);
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getTime() {
			return StringUtils.nullStrToEmpty(time);
		}

		public void setTime(String time) {
			this.time = time;
		}
	}
}
