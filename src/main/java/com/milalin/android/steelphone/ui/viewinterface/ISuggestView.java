/*
 * A view contract through which a screen supplies the user's id and is handed a FeedOptionEntity
 * to load.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.FeedOptionEntity;

public interface ISuggestView extends IBaseView {
    String getUserId();
    void loadSuggest(FeedOptionEntity feedOptionEntity);
}
