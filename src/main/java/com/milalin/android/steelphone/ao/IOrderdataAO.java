/*
 * A single void request with no parameters, plus cancelRequest; no result is returned.
 */
package com.milalin.android.steelphone.ao;

/**
 * Requests of OrderdataImpl.
 */
public interface IOrderdataAO {

    void getOrderdata();

    void cancelRequest();
}
