/*
 * One void request paged by start and size Strings, plus cancelRequest.
 */
package com.milalin.android.steelphone.ao;

/**
 * Requests of InpoursImpl.
 */
public interface IInpoursAO {

    void getInpours(String start, String size);

    void cancelRequest();
}
