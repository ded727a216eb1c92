/*
 * Single callback receiving the Sq hot search entity to display.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.SqHotSearchEntity;

public interface ISqSearchView extends IBaseView {
    void loadSqSearch(SqHotSearchEntity sqHotSearchEntity);
}
