/*
 * One void request with no parameters, plus cancelRequest; nothing is returned to the caller
 * directly.
 */
package com.milalin.android.steelphone.ao;

/**
 * Requests of OretitleImpl.
 */
public interface IORetitleAO {

    void getTksChannel();

    void cancelRequest();
}
