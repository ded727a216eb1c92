/*
 * One callback that hands the screen its channel entity for tabs.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.GetChannelEntity;

public interface IBreedView extends IBaseView {
    void loadTab(GetChannelEntity getChannelEntity);
}
