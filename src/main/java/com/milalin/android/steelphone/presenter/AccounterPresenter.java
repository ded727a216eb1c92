/*
 * Declares the account steps: requesting a validation code for a cellphone and checking it,
 * registering, retrieving and changing a password, and logging in with token, device and version
 * details. It also declares cancelling requests.
 */
package com.milalin.android.steelphone.presenter;

public interface AccounterPresenter {
    void requestValidateCode(String cellphone);
    void checkCode(String cellphone, String validateCode);
    void register(String cellphone, String validateCode, String name, String password);
    void retrievePassword(String cellphone, String captchaSn, String validCode);
    void login(String password, String cellphone, String token, String cId, String machineInfo, String softVersion);
    void changePassword(String oldPassword, String newPassword);
    void cancelRequests();
}
