/*
 * Void requests including login, version, a start ad and a log upload whose String fields and
 * Files arrive in separate maps. Login has the same signature as in ILoginAO.
 */
package com.milalin.android.steelphone.ao;

import java.io.File;
import java.util.Map;

/**
 * Requests of IndexImpl.
 */
public interface IIndexAO {

    void getIndex();

    void uploadLog(String url, Map<String, String> params, Map<String, File> files);

    void cancelRequest();

    void Login(String userName, String password, String machineCode, String mac, String appVersion);

    void getVersionInfo();

    void getStartAdv();

    void getArticleByChannel(String channelId, String sort, String page, String size);

    void countTodayGq();
}
