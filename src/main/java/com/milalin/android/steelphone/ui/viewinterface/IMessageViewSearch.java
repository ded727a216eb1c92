/*
 * Extends IBaseView with one method, loadsearchSmsList, whose implementer receives a
 * GetSearchSmsEntity.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.GetSearchSmsEntity;

public interface IMessageViewSearch extends IBaseView {
    void loadsearchSmsList(GetSearchSmsEntity searchSmsEntity);
}
