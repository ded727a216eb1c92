/*
 * Declares posting a thread with optional pictures and cancelling that request.
 */
package com.milalin.android.steelphone.presenter;

import java.util.List;

public interface CommunityCreateThreadPresenter {
    void sendThread(String title, String content, List<String> picList);
    void cancelRequests();
}
