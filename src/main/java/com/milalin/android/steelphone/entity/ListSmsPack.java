/*
 * Holds one page of SmsPack items plus paging strings, with a fixed serialVersionUID that keeps
 * the serialized class identity stable when the class changes.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

import java.util.List;

/**
 * 短信服务Model（套餐列表）
 */
public class ListSmsPack extends BaseModel {

	private static final long serialVersionUID = -1910431412914751702L;

	private List<SmsPack> sms;
	
	private String size;
	
	private String count;
	
	private String page;
	
	private String pagenum;
	
	
	
	/**
	 * Separate from pagenum above, with its own setter, so setting one never updates the other;
	 * getPageNum returns the raw value without StringUtils.nullStrToEmpty.
	 */
	private String pageNum;


	public String getPageNum() {
		return pageNum;
	}


	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}


	/**
	 * Returns the stored list reference, which is null until setSms is called.
	 */
	public List<SmsPack> getSms() {
		return sms;
	}


	public void setSms(List<SmsPack> sms) {
		this.sms = sms;
	}


	public String getPagenum() {
		return StringUtils.nullStrToEmpty(pagenum);
	}


	public void setPagenum(String pagenum) {
		this.pagenum = pagenum;
	}


	public String getCount() {
		return StringUtils.nullStrToEmpty(count);
	}


	public void setCount(String count) {
		this.count = count;
	}


	public String getSize() {
		return StringUtils.nullStrToEmpty(size);
	}


	public void setSize(String size) {
		this.size = size;
	}


	public String getPage() {
		return StringUtils.nullStrToEmpty(page);
	}


	public void setPage(String page) {
		this.page = page;
	}
	
	
}
