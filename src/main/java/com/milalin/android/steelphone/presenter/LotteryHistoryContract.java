/*
 * Contract for a presenter that pages lottery history, with cancel.
 */
package com.milalin.android.steelphone.presenter;

public interface LotteryHistoryContract {
    void loadHistory(int page);
    void cancelRequest();
}
