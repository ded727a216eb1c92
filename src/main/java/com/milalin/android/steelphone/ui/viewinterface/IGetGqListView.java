/*
 * Callbacks for the user's Gq list: the list entity, then bare success signals for deal finish,
 * fresh, delete and remove.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.GetMyGqListEntity;

public interface IGetGqListView extends IBaseView {
    String getUserId();
    void loadListData(GetMyGqListEntity getMyGqListEntity);
    void dealFinishSuccess();
    void freshSuccess();
    void deleteSuccess();
    void removeSuccess();
}
