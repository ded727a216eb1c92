/*
 * Describes one pack with six string fields: id, name, the id of its newest entry, a description,
 * a notice flag and an entry count. Each field is read back through StringUtils.nullStrToEmpty.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

public class SmsPack extends BaseModel {
	/**
	 * Java serialization compares this value with the one in stored data. Changing it makes
	 * instances serialized under the old value fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = -317490041672295693L;

	private String id;// 短信包id
	private String name;// 短信包名称
	private String subId;// 最新的一条短信id
	private String rights;// 短信包描述
	private String isNotice;// 作为通知显示 是/否
	private String subNumber;// 短信包数目

	/**
	 * The empty constructor leaves every field null, to be filled through the setters.
	 */
	public SmsPack() {
	}

	public SmsPack(String id, String name, String subId, String rights,
			String isNotice, String subNumber) {
		super();
		this.id = id;
		this.name = name;
		this.subId = subId;
		this.rights = rights;
		this.isNotice = isNotice;
		this.subNumber = subNumber;
	}

	public String getId() {
		return StringUtils.nullStrToEmpty(id);
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return StringUtils.nullStrToEmpty(name);
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSubId() {
		return StringUtils.nullStrToEmpty(subId);
	}

	public void setSubId(String subId) {
		this.subId = subId;
	}

	public String getRights() {
		return StringUtils.nullStrToEmpty(rights);
	}

	public void setRights(String rights) {
		this.rights = rights;
	}

	public String getIsNotice() {
		return StringUtils.nullStrToEmpty(isNotice);
	}

	public void setIsNotice(String isNotice) {
		this.isNotice = isNotice;
	}

	public String getSubNumber() {
		return StringUtils.nullStrToEmpty(subNumber);
	}

	public void setSubNumber(String subNumber) {
		this.subNumber = subNumber;
	}

}
