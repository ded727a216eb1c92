/*
 * Contract for a presenter that loads the points mall, runs dbAutoLogin with a redirect, and
 * cancels.
 */
package com.milalin.android.steelphone.presenter;

public interface IPointsMallPresenter {
    void loadPointsMall(String isHot);
    void dbAutoLogin(String redirect);
    void cancel();
}
