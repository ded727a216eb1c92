package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.BaseEntity;

public interface IMessageView extends IBaseView {
    void loadListData(BaseEntity baseEntity);
}
