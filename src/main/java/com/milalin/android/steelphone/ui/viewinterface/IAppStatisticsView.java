/*
 * Screen hook told only that a statistics upload succeeded, with no payload.
 */
package com.milalin.android.steelphone.ui.viewinterface;

public interface IAppStatisticsView extends IBaseView {
    void uploadSuccess();
}
