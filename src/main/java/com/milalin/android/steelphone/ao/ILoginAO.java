/*
 * Void account requests covering login, registration, password get and update, push settings,
 * logout and a face-icon upload whose Strings and Files come in separate maps. None of them
 * returns a result directly.
 */
package com.milalin.android.steelphone.ao;

import java.io.File;
import java.util.Map;

/**
 * Requests of LoginImpl.
 */
public interface ILoginAO {

    void Login(String userName, String password, String machineCode, String mac, String appVersion);

    void checkCode(String url);

    void RegisterAo(String phonenumer, String opcaptchaSn, String oppassword, String subscription);

    void updatePassword(String oppassword);

    void cancelRequest();

    void logout();

    void getPassword(String phonenumer, String captchaCode, String captchaSN);

    void getpushCustom(String revSmsPush, String revArticlePush);

    void getuploadFaceIco(Map<String, String> params, Map<String, File> files);
}
