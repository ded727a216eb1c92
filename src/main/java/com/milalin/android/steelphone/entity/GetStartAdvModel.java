/*
 * Holds a start-up advertisement: id, title, picture, link and a needLogin flag, all kept as
 * Strings and each read through StringUtils.nullStrToEmpty.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

public class GetStartAdvModel extends BaseModel {
	/**
	 * id
	 */
	private String id;
	public String getId() {
		return StringUtils.nullStrToEmpty(id);
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * title
	 */
	private String title;
	
	
	public String getTitle() {
		return StringUtils.nullStrToEmpty(title);
	}
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * pic
	 */
	private String pic;
	
	
	public String getPic() {
		return StringUtils.nullStrToEmpty(pic);
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	/**
	 * link
	 */
	private String link;
	
	
	public String getLink() {
		return StringUtils.nullStrToEmpty(link);
	}
	public void setLink(String link) {
		this.link = link;
	}
	
	/**
	 * isLogin
	 */
	private String needLogin;
	
	
	/**
	 * The flag is kept as a String, so callers compare its text value rather than test a boolean.
	 */
	public String getNeedLogin() {
		return StringUtils.nullStrToEmpty(needLogin);
	}
	public void setNeedLogin(String needLogin) {
		this.needLogin = needLogin;
	}
	
}
