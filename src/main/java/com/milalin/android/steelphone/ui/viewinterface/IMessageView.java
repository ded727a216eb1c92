/*
 * Receives list data as a plain base entity, not a specific type.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.BaseEntity;

public interface IMessageView extends IBaseView {
    String getUserId();
    void loadListData(BaseEntity baseEntity);
}
