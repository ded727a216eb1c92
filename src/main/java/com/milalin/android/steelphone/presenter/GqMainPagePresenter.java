/*
 * Contract for a presenter that loads a paged Gq main page, with cancel.
 */
package com.milalin.android.steelphone.presenter;

public interface GqMainPagePresenter {
    void loadGqMainPage(String gqCreateId, String memberId, int page, String source);
    void cancel();
}
