/*
 * Receives a verify order entity for display; the screen supplies the user id.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.VerifyOrderEntity;

public interface IPayResultView extends IBaseView {
    String getUserId();
    void loadPayResut(VerifyOrderEntity verifyOrderEntity);
}
