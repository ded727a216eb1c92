/*
 * Presenter contract that marks one pushed message as read, by message id.
 */
package com.milalin.android.steelphone.presenter;

public interface IPushDetailPresenter extends IBasePresenter {

    void smsNoticeRead(String messageId);
}
