/*
 * A view contract through which a screen supplies the user's id and gets a feedYellowError
 * callback that carries no reply data.
 */
package com.milalin.android.steelphone.ui.viewinterface;

public interface IYellowErrorFeedView extends IBaseView {
    String getUserId();
    void feedYellowError();
}
