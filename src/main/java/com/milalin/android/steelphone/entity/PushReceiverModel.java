/*
 * Holds the values of one push message: a type, a pack id, a link, a message id, and an article
 * id, title and share link. Each getter passes its field through StringUtils.nullStrToEmpty.
 * Unlike the other models here, it does not extend BaseModel.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

public class PushReceiverModel {
	/** 推送类型 */
	private String type;
	/** 值（包id） */
	private String packId;
	/** 推送链接 */
	private String url;
	/**
	 * 短信ID
	 */
	private String sysSmsId;

	public String getType() {
		return StringUtils.nullStrToEmpty(type);
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPackId() {
		return StringUtils.nullStrToEmpty(packId);
	}

	public void setPackId(String packId) {
		this.packId = packId;
	}

	public String getUrl() {
		return StringUtils.nullStrToEmpty(url);
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSysSmsId() {
		return StringUtils.nullStrToEmpty(sysSmsId);
	}

	public void setSysSmsId(String sysSmsId) {
		this.sysSmsId = sysSmsId;
	}

	/** 文章id、标题与分享链接（链接推送） */
	private String id;
	/**
	 * The class declares getters for id, title and shareUrl but no setters, so nothing in this
	 * class assigns these three fields.
	 */
	private String title;
	private String shareUrl;

	public String getId() {
		return StringUtils.nullStrToEmpty(id);
	}

	public String getTitle() {
		return StringUtils.nullStrToEmpty(title);
	}

	public String getShareUrl() {
		return StringUtils.nullStrToEmpty(shareUrl);
	}
}
