/*
 * All three callbacks share one entity type, so pay inpour, score detail and coupon detail results
 * differ only by which method is called.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.CashScordCouponPublicEntity;

public interface ICashScordCouponPublicView extends IBaseView {
    void getPayInpourData(CashScordCouponPublicEntity cashScordCouponPublicEntity);
    void getScoreDetail(CashScordCouponPublicEntity cashScordCouponPublicEntity);
    void getCouponDetail(CashScordCouponPublicEntity cashScordCouponPublicEntity);
}
