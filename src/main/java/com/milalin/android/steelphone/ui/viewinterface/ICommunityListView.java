/*
 * Callbacks for a community thread list, with normal and hot pages in separate entities and short
 * notices shown as toasts.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.QueryBbsThreadPageEntity;
import com.milalin.android.steelphone.bean.QueryHotBbsThreadPageEntity;

public interface ICommunityListView extends IBaseView {
    void loadListData(QueryBbsThreadPageEntity queryBbsThreadPageEntity);
    void loadHotListData(QueryHotBbsThreadPageEntity queryHotBbsThreadPageEntity);
    void toToast(String msg);
}
