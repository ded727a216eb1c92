/*
 * Receives the exchange list data; the screen also supplies the user id.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.GetExchangeEntity;

public interface IExchangeView extends IBaseView {
    String getUserId();
    void loadListData(GetExchangeEntity getExchangeEntity);
}
