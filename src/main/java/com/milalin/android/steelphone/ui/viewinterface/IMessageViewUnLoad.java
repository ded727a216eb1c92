/*
 * Adds to IBaseView a single method, loadUnSms, which accepts a BaseEntity.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.BaseEntity;

public interface IMessageViewUnLoad extends IBaseView {
    void loadUnSms(BaseEntity baseEntity);
}
