/*
 * Holds one pack: its id, its name, and a list of PackContents, each with a time, id, content and
 * share URL. getPackContents returns the stored list reference, which is null until
 * setPackContents is called.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

import java.util.List;

public class SmsContentModel extends BaseModel {
	/** 短信包ID */
	private String packId;
	/** 短信包名称 */
	private String packName;
	/** 短信列表 */
	private List<PackContents> packContents;

	public String getPackId() {
		return StringUtils.nullStrToEmpty(packId);
	}

	public void setPackId(String packId) {
		this.packId = packId;
	}

	public String getPackName() {
		return StringUtils.nullStrToEmpty(packName);
	}

	public void setPackName(String packName) {
		this.packName = packName;
	}

	public List<PackContents> getPackContents() {
		return packContents;
	}

	public void setPackContents(List<PackContents> packContents) {
		this.packContents = packContents;
	}

	/**
	 * PackContents is a non-static inner class, so each entry is tied to an enclosing
	 * SmsContentModel instance.
	 */
	public class PackContents {
		private String time;// 发送时间
		private String id;// 短信ID
		private String content;// 短信内容
		private String shareUrl;// 分享地址url

		/**
		 * Returns shareUrl as stored, so it is null when unset; the other three getters go through
		 * StringUtils.nullStrToEmpty.
		 */
		public String getShareUrl() {
			return shareUrl;
		}

		public void setShareUrl(String shareUrl) {
			this.shareUrl = shareUrl;
		}

		public String getId() {
			return StringUtils.nullStrToEmpty(id);
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getTime() {
			return StringUtils.nullStrToEmpty(time);
		}

		public void setTime(String time) {
			this.time = time;
		}

		public String getContent() {
			return StringUtils.nullStrToEmpty(content);
		}

		public void setContent(String content) {
			this.content = content;
		}

	}
}
