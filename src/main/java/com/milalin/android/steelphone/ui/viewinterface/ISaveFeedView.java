/*
 * Receives the base entity returned after a save feed request.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.BaseEntity;

public interface ISaveFeedView extends IBaseView {
    void loadSaveFeed(BaseEntity baseEntity);
}
