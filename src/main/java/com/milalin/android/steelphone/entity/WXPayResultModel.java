/*
 * Holds the outcome of one payment: membership, score and coupon state, order and trade numbers,
 * amounts, time, pay type, and the score and coupon applied. Nine getters pass their field through
 * StringUtils.nullStrToEmpty. getOwnCoupon, getIsVip, getVipEndTime, getOwnScore and getUseCoupon
 * return the stored value, which is null when never set.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

/**
 * 微信支付成功返回信息
 */
public class WXPayResultModel extends BaseModel {

	/**
	 * Java serialization matches stored data against this value; changing it stops instances
	 * serialized under the old value from loading.
	 */
	private static final long serialVersionUID = 4563648937560335641L;

	/** 用户会员状态 (0：否，1：是） */
	private String isVip;
	/** 用户会员结束时间 */
	private String vipEndTime;
	/** 用户账户积分 */
	private String ownScore;
	/** 商户订单号 */
	private String outTradeNO;
	/** 这笔订单是否支付成功(0:未完成,1:完成,2:失败) */
	private String isPaySuccess;
	/** 商品的标题/交易标题/订单标题/订单关键字等 */
	private String subject;
	/** 该交易在支付宝系统中的交易流水号 */
	private String tradeNO;
	/** 该笔订单的资金总额，单位为RMB-Yuan */
	private String totalFee;
	/** 提交充值的金额， */
	private String inpourNumber;
	/** 充值成功时间 */
	private String time;
	/** 支付类型 */
	private String payType;

	/** 已抵消积分 */
	private String useScore;
	/*** 用户领取的优惠券 */
	private String useCoupon;
	/** 优惠券 */
	private String ownCoupon;

	public String getOwnCoupon() {
		return ownCoupon;
	}

	public void setOwnCoupon(String ownCoupon) {
		this.ownCoupon = ownCoupon;
	}

	public String getIsVip() {
		return isVip;
	}

	public void setIsVip(String isVip) {
		this.isVip = isVip;
	}

	public String getVipEndTime() {
		return vipEndTime;
	}

	public void setVipEndTime(String vipEndTime) {
		this.vipEndTime = vipEndTime;
	}

	public String getOwnScore() {
		return ownScore;
	}

	public void setOwnScore(String ownScore) {
		this.ownScore = ownScore;
	}

	public String getOutTradeNO() {
		return StringUtils.nullStrToEmpty(outTradeNO);
	}

	public void setOutTradeNO(String outTradeNO) {
		this.outTradeNO = outTradeNO;
	}

	/**
	 * The field comment lists "0", "1" and "2" as states. This getter passes the value through
	 * nullStrToEmpty, unlike WXPayModel.getIsPaySuccess, which returns it raw.
	 */
	public String getIsPaySuccess() {
		return StringUtils.nullStrToEmpty(isPaySuccess);
	}

	public void setIsPaySuccess(String isPaySuccess) {
		this.isPaySuccess = isPaySuccess;
	}

	public String getSubject() {
		return StringUtils.nullStrToEmpty(subject);
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getTradeNO() {
		return StringUtils.nullStrToEmpty(tradeNO);
	}

	public void setTradeNO(String tradeNO) {
		this.tradeNO = tradeNO;
	}

	/**
	 * totalFee and inpourNumber are both kept as strings, so a caller doing arithmetic on the
	 * amounts has to parse them first. An unset value here comes back through nullStrToEmpty
	 * rather than as a raw null.
	 */
	public String getTotalFee() {
		return StringUtils.nullStrToEmpty(totalFee);
	}

	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}

	public String getUseScore() {
		return StringUtils.nullStrToEmpty(useScore);
	}

	public void setUseScore(String useScore) {
		this.useScore = useScore;
	}

	public String getTime() {
		return StringUtils.nullStrToEmpty(time);
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getInpourNumber() {
		return StringUtils.nullStrToEmpty(inpourNumber);
	}

	public void setInpourNumber(String inpourNumber) {
		this.inpourNumber = inpourNumber;
	}

	public String getPayType() {
		return StringUtils.nullStrToEmpty(payType);
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	/**
	 * Returns useCoupon as stored, unlike getUseScore above, so it is null when never set.
	 */
	public String getUseCoupon() {
		return useCoupon;
	}

	public void setUseCoupon(String useCoupon) {
		this.useCoupon = useCoupon;
	}
}
