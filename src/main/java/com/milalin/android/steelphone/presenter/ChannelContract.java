/*
 * Declares a parameterless channel load and cancelling the pending request.
 */
package com.milalin.android.steelphone.presenter;

public interface ChannelContract {
    void loadChannel();
    void cancelRequest();
}
