/*
 * Callbacks for an intro screen that shows a banner and can log in, reporting device IP, operator,
 * network and screen size.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.bean.LoginEntity;

public interface IIntroView extends IBaseView {
    void loadBanner(GetAdvEntity getAdvEntity);
    String getIp();
    String getOperator();
    String getNetWork();
    String getScreenSize();
    void login(LoginEntity loginEntity);
}
