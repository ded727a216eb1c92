/*
 * Declares loading the paged and hot thread lists, and cancelling both requests.
 */
package com.milalin.android.steelphone.presenter;

public interface CommunityListPresenter {
    void loadThreadList(String title, String digest, int page);
    void loadHotThreadList();
    void cancelRequests();
}
