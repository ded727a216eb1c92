package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.GetExchangeDetailsEntity;

public interface IExchangeDetailsView extends IBaseView {
    void loadDetails(GetExchangeDetailsEntity getExchangeDetailsEntity);
}
