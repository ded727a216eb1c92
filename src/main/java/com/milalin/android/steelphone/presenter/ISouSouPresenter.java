/*
 * Contract for a presenter that loads the SouSou channels, with cancel.
 */
package com.milalin.android.steelphone.presenter;

public interface ISouSouPresenter {
    void loadSouSouChannels();
    void cancel();
}
