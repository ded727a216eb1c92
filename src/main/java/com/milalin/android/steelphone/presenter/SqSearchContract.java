/*
 * Contract for a presenter that loads hot searches for Sq, with cancel.
 */
package com.milalin.android.steelphone.presenter;

public interface SqSearchContract {
    void loadHotSearch();
    void cancel();
}
