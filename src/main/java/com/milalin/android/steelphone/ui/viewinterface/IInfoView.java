/*
 * One callback handing the screen its channel entity for tabs.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.GetChannelEntity;

public interface IInfoView extends IBaseView {
    void loadTab(GetChannelEntity getChannelEntity);
}
