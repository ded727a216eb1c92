/*
 * Share success comes in two forms, with a lottery entity or without data.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.LotteryEntity;

public interface IShareView extends IBaseView {
    String getUserId();
    void shareSuccess(LotteryEntity lotteryEntity);
    void shareSuccess();
}
