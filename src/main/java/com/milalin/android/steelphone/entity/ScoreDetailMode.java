/*
 * Holds a score summary (expiry time, soon-expiring amount, total, description), a coupon balance,
 * four paging strings and a list of Details rows. Objects come from one of two constructors or are
 * filled through setters. Most String getters pass the field through StringUtils.nullStrToEmpty.
 * getTotalScore substitutes "0", while getRestCoupons and getDetails return the stored reference
 * unchanged.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class ScoreDetailMode extends BaseModel {
	private String invalidTime;// 最近积分失效时间
	private String soonInvalidScore;// 近期即将失效的积分
	private String totalScore;// 总积分
	private String content;// 积分描述

	private String pagenum;
	private String size;
	private String count;
	private String page;

	// 优惠券余额
	private String restCoupons;

	/**
	 * Returns restCoupons as stored, so it is null unless setRestCoupons was called; neither
	 * constructor sets it.
	 */
	public String getRestCoupons() {
		return restCoupons;
	}

	public void setRestCoupons(String restCoupons) {
		this.restCoupons = restCoupons;
	}

	/**
	 * @return the pagenum
	 */
	public String getPagenum() {
		return StringUtils.nullStrToEmpty(pagenum);
	}

	/**
	 * @param pagenum
	 *            the pagenum to set
	 */
	public void setPagenum(String pagenum) {
		this.pagenum = pagenum;
	}

	/**
	 * @return the size
	 */
	public String getSize() {
		return StringUtils.nullStrToEmpty(size);
	}

	/**
	 * @param size
	 *            the size to set
	 */
	public void setSize(String size) {
		this.size = size;
	}

	/**
	 * @return the count
	 */
	public String getCount() {
		return StringUtils.nullStrToEmpty(count);
	}

	/**
	 * @param count
	 *            the count to set
	 */
	public void setCount(String count) {
		this.count = count;
	}

	/**
	 * @return the page
	 */
	public String getPage() {
		return StringUtils.nullStrToEmpty(page);
	}

	/**
	 * @param page
	 *            the page to set
	 */
	public void setPage(String page) {
		this.page = page;
	}

	/**
	 * Full constructor: sets every field except restCoupons, including all four paging values.
	 */
	public ScoreDetailMode(String invalidTime, String soonInvalidScore,
			String totalScore, String content, String pagenum, String size,
			String count, String page, List<Details> details) {
		super();
		this.invalidTime = invalidTime;
		this.soonInvalidScore = soonInvalidScore;
		this.totalScore = totalScore;
		this.content = content;
		this.pagenum = pagenum;
		this.size = size;
		this.count = count;
		this.page = page;
		this.details = details;
	}

	/**
	 * This field sits after the first constructor, but it has no initializer, so its position does
	 * not affect the constructors' assignments.
	 */
	private List<Details> details;

	/**
	 * Short constructor: leaves pagenum, size, count, page and restCoupons null. The four paging
	 * getters still pass that null through nullStrToEmpty.
	 */
	public ScoreDetailMode(String invalidTime, String soonInvalidScore,
			String totalScore, String content, List<Details> details) {
		super();
		this.invalidTime = invalidTime;
		this.soonInvalidScore = soonInvalidScore;
		this.totalScore = totalScore;
		this.content = content;
		this.details = details;
	}

	public String getInvalidTime() {
		return StringUtils.nullStrToEmpty(invalidTime);
	}

	public void setInvalidTime(String invalidTime) {
		this.invalidTime = invalidTime;
	}

	public String getSoonInvalidScore() {
		return StringUtils.nullStrToEmpty(soonInvalidScore);
	}

	public void setSoonInvalidScore(String soonInvalidScore) {
		this.soonInvalidScore = soonInvalidScore;
	}

	public String getTotalScore() {
		// Example: if totalScore is null, or StringUtils.isEmpty reports it empty, this returns
		// "0"; a stored "150" is returned as "150".
		return StringUtils.isEmpty(totalScore) ? "0" : totalScore;
	}

	public void setTotalScore(String totalScore) {
		this.totalScore = totalScore;
	}

	public String getContent() {
		return StringUtils.nullStrToEmpty(content);
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<Details> getDetails() {
		return details;
	}

	public void setDetails(List<Details> detail) {
		this.details = detail;
	}

	/**
	 * Details is a non-static inner class, so each row needs an enclosing ScoreDetailMode to be
	 * built. The no-argument constructor leaves changeAmount, createTime and title null; the
	 * three-argument one fills them.
	 */
	public class Details implements Serializable {
		private String changeAmount;
		private String createTime;
		private String title;

		public String getChangeAmount() {
			return StringUtils.nullStrToEmpty(changeAmount);
		}

		public void setChangeAmount(String changeAmount) {
			this.changeAmount = changeAmount;
		}

		public String getCreateTime() {
			return StringUtils.nullStrToEmpty(createTime);
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public String getTitle() {
			return StringUtils.nullStrToEmpty(title);
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public Details(String changeAmount, String createTime, String title) {
			super();
			this.changeAmount = changeAmount;
			this.createTime = createTime;
			this.title = title;
		}

		public Details() {
			super();
		}
	}
}
