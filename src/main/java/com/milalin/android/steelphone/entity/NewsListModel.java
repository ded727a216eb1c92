/*
 * Holds one page of a paged listing: four paging values kept as strings (page, size, count,
 * pagenum) and a list of PicNews entries, each with an id, title, picture path, redirect address
 * and an over flag. Every String getter in both classes passes its field through
 * StringUtils.nullStrToEmpty before returning it. getPicNews returns the list reference as stored,
 * so it stays null until setPicNews is called.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

import java.util.List;

public class NewsListModel extends BaseModel {
	private String page;
	private String size;
	private String count;
	private String pagenum;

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

	public String getCount() {
		return StringUtils.nullStrToEmpty(count);
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getPagenum() {
		return StringUtils.nullStrToEmpty(pagenum);
	}

	public void setPagenum(String pagenum) {
		this.pagenum = pagenum;
	}

	private List<PicNews> picNews;

	public List<PicNews> getPicNews() {
		return picNews;
	}

	public void setPicNews(List<PicNews> picNews) {
		this.picNews = picNews;
	}

	/**
	 * PicNews is a non-static inner class, so each instance can only be created through an
	 * enclosing NewsListModel and keeps a reference to it.
	 */
	public class PicNews {
		/** 标题 */
		private String title;
		/** 首图链接 */
		private String picturePath;
		/** 重定向地址 */
		private String redirectUrl;
		/** 独立专场，是/否 */
		private String over;

		private String id;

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

		public String getPicturePath() {
			return StringUtils.nullStrToEmpty(picturePath);
		}

		public void setPicturePath(String picturePath) {
			this.picturePath = picturePath;
		}

		public String getRedirectUrl() {
			return StringUtils.nullStrToEmpty(redirectUrl);
		}

		public void setRedirectUrl(String redirectUrl) {
			this.redirectUrl = redirectUrl;
		}

		public String getOver() {
			return StringUtils.nullStrToEmpty(over);
		}

		public void setOver(String over) {
			this.over = over;
		}

	}

}
