/*
 * Callbacks for a points mall: the mall list data and an auto-login result entity arrive through
 * separate methods.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.DuibaEntity;
import com.milalin.android.steelphone.bean.GetPointsMallEntity;

public interface IPointsMallView extends IBaseView {
    String getUserId();
    void loadListData(GetPointsMallEntity getPointsMallEntity);
    void dbAutoLogin(DuibaEntity duibaEntity);
}
