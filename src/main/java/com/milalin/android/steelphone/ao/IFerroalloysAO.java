/*
 * Two void requests with no parameters and one that takes a url, plus cancelRequest.
 */
package com.milalin.android.steelphone.ao;

/**
 * Requests of FerroalloysAOImpl.
 */
public interface IFerroalloysAO {

    void getThjChannel();

    void getTHJZBMarket();

    void getThjBreed(String url);

    void cancelRequest();
}
