/*
 * Contract for a presenter that logs out and checks the version per market type.
 */
package com.milalin.android.steelphone.presenter;

public interface ISettingPresenter {
    void logout();
    void checkVersion(String marketType);
    void cancel();
}
