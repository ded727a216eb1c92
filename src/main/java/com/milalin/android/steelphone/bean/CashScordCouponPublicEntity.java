package com.milalin.android.steelphone.bean;

/**
 * Reply of user/coupon/detail/list.htm, user/coupon/rule.htm, finance/payInpour/list.htm, user/score/detail/list.htm, user/score/rule.htm.
 */
public class CashScordCouponPublicEntity extends BaseEntity {
}
