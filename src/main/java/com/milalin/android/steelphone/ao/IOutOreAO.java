/*
 * One request with no parameters and one that takes a type String, plus cancelRequest.
 */
package com.milalin.android.steelphone.ao;

/**
 * Requests of OutOreImpl.
 */
public interface IOutOreAO {

    void getWKMarket();

    void getXpic(String type);

    void cancelRequest();
}
