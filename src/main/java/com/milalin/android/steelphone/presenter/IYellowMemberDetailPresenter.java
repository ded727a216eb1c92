/*
 * Contract for a presenter that loads one yellow-page member's detail, with cancel.
 */
package com.milalin.android.steelphone.presenter;

public interface IYellowMemberDetailPresenter {
    void loadYellowMemberDetail(String memberId);
    void cancelRequest();
}
