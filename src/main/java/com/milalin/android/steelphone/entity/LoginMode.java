/*
 * Flat holder of user-related strings: an icon, two score fields, push flags, admin contact, VIP
 * and registration values, filled by one constructor and many setters. Most getters pass through
 * StringUtils.nullStrToEmpty, but getSpecialUser returns its field raw and getOwnScore substitutes
 * "0" when StringUtils.isEmpty reports the field empty. Fields are declared between the methods,
 * which Java allows without changing behavior.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

public class LoginMode extends BaseModel {
	
	
	
	private String specialUser;
	
	
	/**
	 * The only constructor, so the class has no implicit no-argument constructor; every instance
	 * starts with faceIco and score set and all other fields null.
	 */
	public LoginMode(String faceIco, String score) {
		super();
		this.faceIco = faceIco;
		this.score = score;
	}
	
	/**
	 * Returns specialUser unchanged, so it can be null, unlike the neighboring getters.
	 */
	public String getSpecialUser() {
		return specialUser;
	}

	public void setSpecialUser(String specialUser) {
		this.specialUser = specialUser;
	}
	
	private String	revArticlePush;
	
	private String	revSmsPush;
	
	private String	faceIco;
	
	private String	score;
	
	private String	encCellphone;
	
	private String	ownScore;
	
	public String getEncCellphone() {
		return StringUtils.nullStrToEmpty(encCellphone);
	}

	public void setEncCellphone(String encCellphone) {
		this.encCellphone = encCellphone;
	}

	/**
	 * Example: with ownScore null the result is "0", and with "15" the result is "15"; the field
	 * itself is left unchanged.
	 */
	public String getOwnScore() {
		return StringUtils.isEmpty(ownScore)?"0"
				:ownScore;
		
	}

	public void setOwnScore(String ownScore) {
		this.ownScore = ownScore;
	}

	public String getRevArticlePush() {
		return StringUtils.nullStrToEmpty(revArticlePush);
	}

	public void setRevArticlePush(String revArticlePush) {
		this.revArticlePush = revArticlePush;
	}

	public String getRevSmsPush() {
		return StringUtils.nullStrToEmpty(revSmsPush);
	}

	public void setRevSmsPush(String revSmsPush) {
		this.revSmsPush = revSmsPush;
	}

	public String getFaceIco() {
		return StringUtils.nullStrToEmpty(faceIco);
	}

	public void setFaceIco(String faceIco) {
		this.faceIco = faceIco;
	}

	public String getScore() {
		return StringUtils.nullStrToEmpty(score);
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getCheckcode() {
		return StringUtils.nullStrToEmpty(checkcode);
	}

	public void setCheckcode(String checkcode) {
		this.checkcode = checkcode;
	}

	public String getRights() {
		return StringUtils.nullStrToEmpty(rights);
	}

	public void setRights(String rights) {
		this.rights = rights;
	}

	public String getName() {
		return StringUtils.nullStrToEmpty(name);
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAdminName() {
		return StringUtils.nullStrToEmpty(adminName);
	}

	public void setAdminName(String adminName) {
		this.adminName = adminName;
	}

	private String adminName;
	
	private String checkcode;
	
	private String rights;
	
	private String name;
	
	private String adminPhone;
	
	private String marketBreedVersion;
	
	/**
	 * 注册时间
	 */
	private String registerTime;
	
	/**
	 * 是否vip
	 */
	private String isVip;
	
	/**
	 * vip到期时间
	 */
	private String vipEndTime;
	
	public String getAdminPhone() {
		return StringUtils.nullStrToEmpty(adminPhone);
	}

	public void setAdminPhone(String adminPhone) {
		this.adminPhone = adminPhone;
	}
	
	/**
	 * Writes the same adminPhone field as setAdminPhone, so either name fills the value read by
	 * getAdminPhone.
	 */
	public void setAmdinPhone(String adminPhone) {
		this.adminPhone = adminPhone;
	}

	public String getMarketBreedVersion() {
		return StringUtils.nullStrToEmpty(marketBreedVersion);
	}

	public void setMarketBreedVersion(String marketBreedVersion) {
		this.marketBreedVersion = marketBreedVersion;
	}

	public String getRegisterTime() {
		return StringUtils.nullStrToEmpty(registerTime);
	}

	public void setRegisterTime(String registerTime) {
		this.registerTime = registerTime;
	}

	public String getIsVip() {
		return StringUtils.nullStrToEmpty(isVip);
	}

	public void setIsVip(String isVip) {
		this.isVip = isVip;
	}

	public String getVipEndTime() {
		return StringUtils.nullStrToEmpty(vipEndTime);
	}

	public void setVipEndTime(String vipEndTime) {
		this.vipEndTime = vipEndTime;
	}
	
	
}
