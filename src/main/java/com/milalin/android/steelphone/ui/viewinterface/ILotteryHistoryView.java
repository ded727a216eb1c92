/*
 * Receives the lottery history entity; the screen supplies the user id.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.GetLotteryHistoryEntity;

public interface ILotteryHistoryView extends IBaseView {
    String getUserId();
    void loadListData(GetLotteryHistoryEntity getLotteryHistoryEntity);
}
