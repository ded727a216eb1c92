package com.milalin.android.steelphone.presenter.impl;

/**
 * Subscribes to an SMS pack and ends the subscription, both by the pack's id.
 */
public interface SubscribePresenter {
    void subscribe(String packId);

    void unsubscribe(String packId);
}
