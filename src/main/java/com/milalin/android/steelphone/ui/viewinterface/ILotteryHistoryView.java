package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.GetLotteryHistoryEntity;

public interface ILotteryHistoryView extends IBaseView {
    void loadListData(GetLotteryHistoryEntity getLotteryHistoryEntity);
}
