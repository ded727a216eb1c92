/*
 * Declares paged loading of meetings by an int page, and cancelling requests.
 */
package com.milalin.android.steelphone.mvp;

public interface MeetingContract {
    void loadMeetingPage(int page);
    void cancelRequests();
}
