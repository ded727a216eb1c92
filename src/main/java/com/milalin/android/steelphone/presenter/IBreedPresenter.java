/*
 * Declares one call, channelGetByBreed, which takes a channel id string.
 */
package com.milalin.android.steelphone.presenter;

public interface IBreedPresenter extends IBasePresenter {
    void channelGetByBreed(String channelId);
}
