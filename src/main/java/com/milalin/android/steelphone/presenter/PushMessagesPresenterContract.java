/*
 * Contract for a presenter that queries push messages by type and page string.
 */
package com.milalin.android.steelphone.presenter;

public interface PushMessagesPresenterContract {
    void queryPushMessages(String type, String page);
    void cancel();
}
