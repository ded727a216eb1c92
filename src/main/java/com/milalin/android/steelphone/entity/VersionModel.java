/*
 * Holds update details as four strings: a version label, a download address, a force-update flag
 * and update text. Each getter passes its field through StringUtils.nullStrToEmpty.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

public class VersionModel extends BaseModel {

	/**
	 * Java serialization matches stored data against this value; changing it stops instances
	 * serialized under the old value from loading.
	 */
	private static final long serialVersionUID = 3505882441641790167L;

	private String curVer;// 版本号
	private String curVerUrl;// 下载地址
	private String forceUpdate;// 是否强制更新
	private String updateInfo; // 更新信息

	public String getCurVer() {
		return StringUtils.nullStrToEmpty(curVer);
	}

	public void setCurVer(String curVer) {
		this.curVer = curVer;
	}

	public String getCurVerUrl() {
		return StringUtils.nullStrToEmpty(curVerUrl);
	}

	public void setCurVerUrl(String curVerUrl) {
		this.curVerUrl = curVerUrl;
	}

	public String getForceUpdate() {
		return StringUtils.nullStrToEmpty(forceUpdate);
	}

	public void setForceUpdate(String forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	public String getUpdateInfo() {
		return StringUtils.nullStrToEmpty(updateInfo);
	}

	public void setUpdateInfo(String updateInfo) {
		this.updateInfo = updateInfo;
	}
}
