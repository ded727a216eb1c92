package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.GetExchangeEntity;

public interface IExchangeView extends IBaseView {
    void loadListData(GetExchangeEntity getExchangeEntity);
}
