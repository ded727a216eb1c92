/*
 * Single callback receiving the Sousou channel entity to display.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.SouSouChannelEntity;

public interface ISousouView extends IBaseView {
    void getSouSouChannel(SouSouChannelEntity souSouChannelEntity);
}
