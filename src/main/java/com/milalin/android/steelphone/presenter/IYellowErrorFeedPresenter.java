/*
 * Contract for a presenter that submits error feedback on a member, with cancel.
 */
package com.milalin.android.steelphone.presenter;

public interface IYellowErrorFeedPresenter {
    void submitFeedback(String memberId, String memberName, String types);
    void cancelRequest();
}
