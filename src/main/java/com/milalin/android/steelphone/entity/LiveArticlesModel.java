/*
 * Serializable record of one article link (id, title, url), each stored as given and read back
 * through StringUtils.nullStrToEmpty.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

import java.io.Serializable;

public class LiveArticlesModel implements Serializable{

	/**
	 * Pinned so serialized instances stay readable after changes that would otherwise alter the
	 * computed identifier.
	 */
	private static final long serialVersionUID = 4379947968473227064L;

	private String id;
	
	private String title;
	
	private String url;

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

	public String getUrl() {
		return StringUtils.nullStrToEmpty(url);
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	
	
}
