/*
 * Contract for a presenter that shares an object by company, type and channel, with cancel.
 */
package com.milalin.android.steelphone.presenter;

public interface ShareContract {
    void share(String shortCompanyName, String objectId, String objectName, String type, String shareChannel);
    void cancel();
}
