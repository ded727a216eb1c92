/*
 * Contract for a presenter that loads hot searches and cancels its request.
 */
package com.milalin.android.steelphone.presenter;

public interface HotSearchContract {
    void loadHotSearch();
    void cancelRequest();
}
