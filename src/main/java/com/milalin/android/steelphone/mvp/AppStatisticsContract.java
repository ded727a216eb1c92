/*
 * Declares uploading a log given as a JSON string, and cancelling pending requests.
 */
package com.milalin.android.steelphone.mvp;

public interface AppStatisticsContract {
    void uploadLog(String jsonString);
    void cancelRequests();
}
