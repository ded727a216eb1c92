/*
 * Holds user data as six Strings: encCellphone, cellphone, name, score and the isLogin and isVip
 * flags, with every getter going through StringUtils.nullStrToEmpty. Unlike the other entity
 * models here it does not extend BaseModel.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

public class GetUserModel  {
	private String encCellphone;
	
	public String getEncCellphone() {
		return StringUtils.nullStrToEmpty(encCellphone);
	}
	public void setEncCellphone(String encCellphone) {
		this.encCellphone= encCellphone;
	}
	
	/**
	 * The login and VIP flags are stored as text, so checks compare String values.
	 */
	private String isLogin;
	
	public String getIsLogin() {
		return StringUtils.nullStrToEmpty(isLogin);
	}
	public void setIsLogin(String isLogin) {
		this.isLogin= isLogin;
	}
	
	private String cellphone;
	
	public String getCellphone() {
		return StringUtils.nullStrToEmpty(cellphone);
	}
	public void setCellphone(String cellphone) {
		this.cellphone= cellphone;
	}
	
	private String isVip;
	
	public String getIsVip() {
		return StringUtils.nullStrToEmpty(isVip);
	}
	public void setIsVip(String isVip) {
		this.isVip= isVip;
	}
	
	private String score;
	
	public String getScore() {
		return StringUtils.nullStrToEmpty(score);
	}
	public void setScore(String score) {
		this.score= score;
	}
	
	private String name;
	
	public String getName() {
		return StringUtils.nullStrToEmpty(name);
	}
	public void setName(String name) {
		this.name= name;
	}
}
