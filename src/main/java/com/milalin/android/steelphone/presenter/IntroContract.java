/*
 * Contract for a presenter that loads a banner, logs in, and cancels its request.
 */
package com.milalin.android.steelphone.presenter;

public interface IntroContract {
    void cancelRequest();
    void loadBanner(String type, String id);
    void login(String password, String cellphone, String token, String cId, String machineInfo, String softVersion);
}
