/*
 * Callbacks for account actions: each validation-code, registration, password, login and
 * password-change result is handed back to the screen that implements them.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.LoginEntity;

public interface IAccounterView extends IBaseView {
    void getValidateCode(BaseEntity baseEntity);
    void checkValidateCode(BaseEntity baseEntity);
    void register(BaseEntity baseEntity);
    void getPassword(BaseEntity baseEntity);
    /**
     * Device details the screen must supply when asked.
     */
    String getIp();
    String getOperator();
    String getNetWork();
    String getScreenSize();
    void login(LoginEntity loginEntity);
    void updatePassword(BaseEntity baseEntity);
}
