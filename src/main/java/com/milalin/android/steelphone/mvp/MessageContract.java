/*
 * Declares loading SMS content, notice SMS and banners by id, plus cancelling requests.
 */
package com.milalin.android.steelphone.mvp;

public interface MessageContract {
    void loadSmsContent(String packId);
    void loadNoticeSms(String packId);
    void loadBanners(String pId, String type);
    void cancelRequests();
}
