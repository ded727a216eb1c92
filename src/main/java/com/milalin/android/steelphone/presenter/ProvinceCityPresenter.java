/*
 * Declares loading regions by level, submitting a clear request, and cancelling both requests.
 */
package com.milalin.android.steelphone.presenter;

public interface ProvinceCityPresenter {
    void loadProvinceAndCity(String level);
    void clearData(String type, String source, String channelId);
    void cancelRequests();
}
