/*
 * Contract for loading one page of messages for a breed ID.
 */
package com.milalin.android.steelphone.presenter;

public interface IBreedMessagePresenter extends IBasePresenter {
    void smsGetBreedSms(String id, int page);
}
