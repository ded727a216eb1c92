/*
 * A single void request that takes a url, plus cancelRequest.
 */
package com.milalin.android.steelphone.ao;

/**
 * Requests of CityListImpl.
 */
public interface ICityList {

    void getCityList(String url);

    void cancelRequest();
}
