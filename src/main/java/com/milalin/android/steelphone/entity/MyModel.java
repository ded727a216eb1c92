/*
 * Holds notice strings, a score, an invite url and score info, each read back through
 * StringUtils.nullStrToEmpty except the score.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

public class MyModel extends BaseModel {
	
	
	
	private String appSmsNotice;
	
	private String sysSmsNotice;
	
	
	private String inviteNotice;
	
	
	private String ownScore;
	
	private String inviteUrl;


	private String scoreInfo;
	
	

	public String getInviteUrl() {
		return StringUtils.nullStrToEmpty(inviteUrl);
	}

	public void setInviteUrl(String inviteUrl) {
		this.inviteUrl = inviteUrl;
	}
	
	

	public String getScoreInfo() {
		return StringUtils.nullStrToEmpty(scoreInfo);
	}

	public void setScoreInfo(String scoreInfo) {
		this.scoreInfo = scoreInfo;
	}

	/**
	 * Has a side effect: when StringUtils.isEmpty reports ownScore empty, it writes "0" into the
	 * field and returns it, so a null score becomes a stored "0" after the first read; otherwise
	 * the stored value is returned unchanged.
	 */
	public String getOwnScore() {
		this.ownScore = StringUtils.isEmpty(ownScore)?this.ownScore="0"
				:ownScore;
		return ownScore;
	}

	public void setOwnScore(String ownScore) {
		this.ownScore = ownScore;
	}

	public String getSysSmsNotice() {
		return StringUtils.nullStrToEmpty(sysSmsNotice);
	}

	public void setSysSmsNotice(String sysSmsNotice) {
		this.sysSmsNotice = sysSmsNotice;
	}

	public String getAppSmsNotice() {
		return StringUtils.nullStrToEmpty(appSmsNotice);
	}

	public void setAppSmsNotice(String appSmsNotice) {
		this.appSmsNotice = appSmsNotice;
	}

	public String getInviteNotice() {
		return StringUtils.nullStrToEmpty(inviteNotice);
	}

	public void setInviteNotice(String inviteNotice) {
		this.inviteNotice = inviteNotice;
	}
	
	
}
