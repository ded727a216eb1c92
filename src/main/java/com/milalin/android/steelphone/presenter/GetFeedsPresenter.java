/*
 * Declares loading feeds, loading banners by type and id, and cancel.
 */
package com.milalin.android.steelphone.presenter;

public interface GetFeedsPresenter {
    void loadFeeds();
    void loadBanners(String type, String id);
    void cancel();
}
