/*
 * Receives the hot search list; the screen also supplies the user id.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.HotEntity;

public interface IHotSearch extends IBaseView {
    String getUserId();
    void loadHotSearchList(HotEntity hotEntity);
}
