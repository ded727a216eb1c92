/*
 * Contract for a presenter that pages replies to an object by type and id.
 */
package com.milalin.android.steelphone.presenter;

public interface ReplyPresenterContract {
    void queryReplies(String objectType, String objectId, int page);
    void cancel();
}
