/*
 * Contract for a presenter that loads a banner, a channel, and a channel's paged list, either
 * plain or searched by keyword.
 */
package com.milalin.android.steelphone.presenter;

public interface LiveContract {
    void loadBanner(String type, String key);
    void loadChannel(String channelId);
    void loadListData(String channelId, int page);
    void loadSearchListData(String channelId, int page, String keyWord);
    void cancelRequest();
}
