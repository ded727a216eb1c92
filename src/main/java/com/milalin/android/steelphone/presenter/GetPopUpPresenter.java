/*
 * Declares loading the pop-up for a given type string, and cancel.
 */
package com.milalin.android.steelphone.presenter;

public interface GetPopUpPresenter {
    void loadPopUp(String type);
    void cancel();
}
