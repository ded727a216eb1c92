/*
 * Declares two lookups, each keyed by a single id string.
 */
package com.milalin.android.steelphone.presenter;

public interface IArticleSubChannelPresenter extends IBasePresenter {
    void channelGetSon(String channelId);
    void schoolGetBreedChannel(String breedId);
}
