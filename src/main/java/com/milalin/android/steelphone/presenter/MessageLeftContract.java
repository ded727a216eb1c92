/*
 * Contract for a presenter that loads subscriptions and an advert, unsubscribes packs, and cancels
 * all.
 */
package com.milalin.android.steelphone.presenter;

public interface MessageLeftContract {
    void loadSubscriberList();
    void loadAdvert(String type, String id);
    void unsubscribePack(String packId);
    void cancelAll();
}
