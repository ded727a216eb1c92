/*
 * Contract for a presenter that sends a notice for a pack id, with cancel.
 */
package com.milalin.android.steelphone.presenter;

public interface PushPresenterContract {
    void sendNotice(String packId);
    void cancel();
}
