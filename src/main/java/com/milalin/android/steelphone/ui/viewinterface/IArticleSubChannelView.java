/*
 * Single callback through which the screen receives a channel entity to display.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.GetChannelEntity;

public interface IArticleSubChannelView extends IBaseView {
    void loadChannel(GetChannelEntity getChannelEntity);
}
