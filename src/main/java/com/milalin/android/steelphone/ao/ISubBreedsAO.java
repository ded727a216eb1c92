/*
 * subscriptBreed takes its ids as one String plus a flag String; the other requests have no
 * parameters.
 */
package com.milalin.android.steelphone.ao;

/**
 * Requests of SubBreedsAOImpl.
 */
public interface ISubBreedsAO {

    void getBreeds();

    void subscriptBreed(String ids, String flag);

    void getMarketBreed();

    void cancelRequest();
}
