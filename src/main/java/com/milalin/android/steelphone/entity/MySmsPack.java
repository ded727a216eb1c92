/*
 * Groups SmsPack items into titled sections, a list of BaseMySmsPack each with a title and its own
 * packs list, next to a hasNotice string.
 */
package com.milalin.android.steelphone.entity;

import java.util.List;

/**
 * 短信服务Model（套餐列表）
 */
public class MySmsPack extends BaseModel {

	private static final long serialVersionUID = -1910431412914751702L;

	private String hasNotice;

	private List<BaseMySmsPack> sms;

	/**
	 * Returns hasNotice raw, with no StringUtils call, so callers must handle null.
	 */
	public String getHasNotice() {
		return hasNotice;
	}

	public void setHasNotice(String hasNotice) {
		this.hasNotice = hasNotice;
	}

	public List<BaseMySmsPack> getSms() {
		return sms;
	}

	public void setSms(List<BaseMySmsPack> sms) {
		this.sms = sms;
	}

	public class BaseMySmsPack{
		private String title;
		
		private List<SmsPack> packs;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public List<SmsPack> getPacks() {
			return packs;
		}

		public void setPacks(List<SmsPack> packs) {
			this.packs = packs;
		}

		
		
	}
}
