/*
 * One void request that is given a complete url, plus cancelRequest.
 */
package com.milalin.android.steelphone.ao;

/**
 * Requests of ReportShareInfo.
 */
public interface IReportShareInfo {

    void reportShareInfo(String url);

    void cancelRequest();
}
