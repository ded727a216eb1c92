/*
 * Callbacks for a custom breed screen: a query result, plus bare create and delete success
 * signals.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.QueryEntity;

public interface ICustomBreedView extends IBaseView {
    String getUserId();
    void loadQuery(QueryEntity queryEntity);
    void createSuccess();
    void deleteSuccess();
}
