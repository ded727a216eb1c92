/*
 * Contract for a presenter that loads the user's rights and can cancel.
 */
package com.milalin.android.steelphone.presenter;

public interface GetUserRightsPresenter {
    void loadUserRights();
    void cancel();
}
