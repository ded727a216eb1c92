package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.FeedOptionEntity;

public interface ISuggestView extends IBaseView {
    void loadSuggest(FeedOptionEntity feedOptionEntity);
}
