/*
 * Extends IBaseView with one method, loadSubSms, which takes a BaseEntity argument.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.BaseEntity;

public interface IMessageViewLoad extends IBaseView {
    void loadSubSms(BaseEntity baseEntity);
}
