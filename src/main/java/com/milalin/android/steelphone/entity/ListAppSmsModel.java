/*
 * Holds one page of AppSms records together with the paging values count, page, size and pagenum,
 * all kept as strings. The paging getters pass through StringUtils.nullStrToEmpty, but getAppSms
 * returns the list as stored, so a model whose list was never set yields null there.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

import java.util.List;

public class ListAppSmsModel extends BaseModel{

	private List<AppSms> appSms;
	
	/**
	 * Paging values are strings, so any arithmetic such as working out the next page needs the
	 * caller to parse them, and a non-numeric value fails at that parse, not here.
	 */
	private String count;
	
	private String page;
	
	private String size;
	
	private String pagenum;

	public List<AppSms> getAppSms() {
		return appSms;
	}

	public void setAppSms(List<AppSms> appSms) {
		this.appSms = appSms;
	}

	public String getCount() {
		return StringUtils.nullStrToEmpty(count);
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getPage() {
		return StringUtils.nullStrToEmpty(page);
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getSize() {
		return StringUtils.nullStrToEmpty(size);
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getPagenum() {
		return StringUtils.nullStrToEmpty(pagenum);
	}

	public void setPagenum(String pagenum) {
		this.pagenum = pagenum;
	}


	/**
	 * Non-static inner class, created through an outer ListAppSmsModel instance; it does not
	 * implement Serializable.
	 */
	public class AppSms{
		private String id;
		private String content;
		private String time;
		private String toName;
		private String toPhone;
		private String type;
		/**
		 * Starts false and changes only through setSelect; it is not one of the string fields and
		 * has no null handling.
		 */
		private boolean select= false;
		
		public boolean isSelect() {
			return select;
		}
		public void setSelect(boolean select) {
			this.select = select;
		}
		public String getId() {
			return StringUtils.nullStrToEmpty(id);
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getContent() {
			return StringUtils.nullStrToEmpty(content);
		}
		public void setContent(String content) {
			this.content = content;
		}
		public String getTime() {
			return StringUtils.nullStrToEmpty(time);
		}
		public void setTime(String time) {
			this.time = time;
		}
		public String getToName() {
			return StringUtils.nullStrToEmpty(toName);
		}
		public void setToName(String toName) {
			this.toName = toName;
		}
		public String getToPhone() {
			return StringUtils.nullStrToEmpty(toPhone);
		}
		public void setToPhone(String toPhone) {
			this.toPhone = toPhone;
		}
		public String getType() {
			return StringUtils.nullStrToEmpty(type);
		}
		public void setType(String type) {
			this.type = type;
		}

	}
}
