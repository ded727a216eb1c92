/*
 * Declares loading a notice, a parameterless sign request, banner loading by type and id, and
 * cancelling.
 */
package com.milalin.android.steelphone.presenter;

public interface CommunityPresenter {
    void loadNotice();
    void sign();
    void loadBanner(String type, String id);
    void cancelRequests();
}
