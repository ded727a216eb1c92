package com.milalin.android.steelphone.ao;

/**
 * Requests of MetalBreedImpl.
 */
public interface IMetalBreedAO {

    void getMetalBreed(String url);
}
