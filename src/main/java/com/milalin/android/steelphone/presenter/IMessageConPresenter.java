/*
 * Declares smsContent keyed by packId and smsNoticeRead keyed by sysSmsId, the ids that
 * PushReceiver reads.
 */
package com.milalin.android.steelphone.presenter;

public interface IMessageConPresenter extends IBasePresenter {
    void smsContent(String packId);

    void smsNoticeRead(String sysSmsId);
}
