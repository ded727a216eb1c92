/*
 * Holds payment order parameters (app id, merchant id, order number, prepay id, signature, trade
 * type, notify address, body) alongside account strings for membership, score, coupon and payment
 * state. The getters for outTradeNO, sign, prepayId, tradeType, appID and mchID pass the field
 * through StringUtils.nullStrToEmpty. The other seven return the stored value, so they yield null
 * when never set.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

/**
 * 微信支付实体类
 */
public class WXPayModel extends BaseModel {

	/**
	 * Java serialization matches stored data against this value; changing it stops instances
	 * serialized under the old value from loading.
	 */
	private static final long serialVersionUID = 8639824588780557831L;

	/** appID */
	private String appID;
	/** 应用市场或商户系统自己的订单号 */
	private String outTradeNO;
	/** 商品描述 */
	private String body;
	/** 调用微信支付API的机构微信商户号 */
	private String mchID;
	/** 微信返回的签名 */
	private String sign;
	/** 微信生成的预支付回话标识 */
	private String prepayId;
	/** APP */
	private String tradeType;
	/** 用户会员状态 (1:是，0：否） */
	private String isVip;
	/** 用户会员结束时间 */
	private String vipEndTime;
	/** 支付成功通知地址 */
	private String notifyUrl;
	/** 用户账户积分 */
	private String ownScore;
	/** 是否提示失败(0:未完成,1:完成,2:失败) */
	private String isPaySuccess;

	/** 优惠券 */
	private String ownCoupon;

	public String getOwnCoupon() {
		return ownCoupon;
	}

	public void setOwnCoupon(String ownCoupon) {
		this.ownCoupon = ownCoupon;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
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

	public String getSign() {
		return StringUtils.nullStrToEmpty(sign);
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getPrepayId() {
		return StringUtils.nullStrToEmpty(prepayId);
	}

	public void setPrepayId(String prepayId) {
		this.prepayId = prepayId;
	}

	public String getTradeType() {
		return StringUtils.nullStrToEmpty(tradeType);
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}

	public String getAppID() {
		return StringUtils.nullStrToEmpty(appID);
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public String getMchID() {
		return StringUtils.nullStrToEmpty(mchID);
	}

	public void setMchID(String mchID) {
		this.mchID = mchID;
	}

	/**
	 * Returns isPaySuccess as stored. A null result means no value was set, which is distinct from
	 * the "0" state listed in the field comment. The getter of the same name in WXPayResultModel
	 * passes its value through nullStrToEmpty instead.
	 */
	public String getIsPaySuccess() {
		return isPaySuccess;
	}

	public void setIsPaySuccess(String isPaySuccess) {
		this.isPaySuccess = isPaySuccess;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

}
