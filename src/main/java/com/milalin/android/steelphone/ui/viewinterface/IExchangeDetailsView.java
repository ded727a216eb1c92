/*
 * Receives the exchange details entity; the user id comes from the screen itself.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.GetExchangeDetailsEntity;

public interface IExchangeDetailsView extends IBaseView {
    String getUserId();
    void loadDetails(GetExchangeDetailsEntity getExchangeDetailsEntity);
}
