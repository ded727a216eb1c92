/*
 * Declares calls for validation codes, registration, login and passwords, plus cancelRequest()
 * inherited from IBasePresenter.
 */
package com.milalin.android.steelphone.presenter;

public interface IAccountcenterPresenter extends IBasePresenter {
    void getValidateCode(String mobile);
    void checkValidateCode(String mobile, String validateCode);
    void register(String mobile,String password,String validateCode,String machineCode);
    void login(String type,String mobile,String verifyType,String machineCode,String pushToken);
    /**
     * Unlike updatePassword, getPassword takes no old password, only a cellphone number and a
     * validation code.
     */
    void getPassword(String cellPhone,String validateCode,String password);
    void updatePassword(String newPass,String oldPass);
}
