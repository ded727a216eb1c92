/*
 * Holds the data for placing an order: the user's remaining score, the score deduction scale, a
 * coupon and a list of purchasable Types, each with a month count, a price and a third String
 * named time. getScore substitutes "0" for a blank value and the Types getters use
 * StringUtils.nullStrToEmpty, while scoreScale and coupon come back exactly as stored.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

import java.util.List;

public class GetOrderDataModel extends BaseModel {

	public GetOrderDataModel() {
	}

	public GetOrderDataModel(List<Types> orderdata) {
	}

	/**
	 * 用戶剩餘積分
	 */
	private String score;

	public String getScore() {
		// When StringUtils.isBlank reports the stored score blank, "0" is returned in its place.
		return StringUtils.isBlank(score)?"0":score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	/**
	 * 積分抵扣比例
	 */
	private String scoreScale;

	public String getScoreScale() {
		return scoreScale;
	}

	public void setScoreScale(String scoreScale) {
		this.scoreScale = scoreScale;
	}

	/**
	 * 优惠券
	 */
	private String coupon;

	public String getCoupon() {
		return coupon;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	/**
	 * 订单详情
	 */
	private List<Types> types;

	public List<Types> getTypes() {
		return types;
	}

	public void setTypes(List<Types> types) {
		this.types = types;
	}

	public class Types {
		/**
		 * 月数
		 */
		private String month;

		public Types() {
		}

		/**
		 * Parameters are assigned in order to month, price and time.
		 */
		public Types(String month, String price, String time) {
			super();
			this.month = month;
			this.price = price;
			this.time = time;
		}

		public String getMonth() {
			return StringUtils.nullStrToEmpty(month);
		}

		public void setMonth(String month) {
			this.month = month;
		}

		/**
		 * 价格
		 */
		private String price;

		public String getPrice() {
			return StringUtils.nullStrToEmpty(price);
		}

		public void setPrice(String price) {
			this.price = price;
		}

		/**
		 * 原价
		 */
		private String time;

		public String getTime() {
			return StringUtils.nullStrToEmpty(time);
		}

		public void setTime(String time) {
			this.time = time;
		}
	}
}
