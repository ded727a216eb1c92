/*
 * getMarketBreed is overloaded, with and without a url, and every method returns void.
 */
package com.milalin.android.steelphone.ao;

/**
 * Requests of ChooseBreedAOImpl.
 */
public interface IChooseBreedAO {

    void getMarketBreed();

    void getMarketBreed(String url);

    void getSelectBreedLog();

    void cancelRequest();
}
