/*
 * Contract for a presenter that loads suggestion options by type id, with cancel.
 */
package com.milalin.android.steelphone.presenter;

public interface ISuggestPresenter {
    void loadSuggestOptions(String typeId);
    void cancelRequests();
}
