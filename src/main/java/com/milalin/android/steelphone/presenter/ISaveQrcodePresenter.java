/*
 * Contract for a presenter that saves a qrcode together with a mobile number, with cancel.
 */
package com.milalin.android.steelphone.presenter;

public interface ISaveQrcodePresenter {
    void saveQrcode(String qrcode, String mobile);
    void cancel();
}
