/*
 * Told a QR code was saved, receiving the result as a string.
 */
package com.milalin.android.steelphone.ui.viewinterface;

public interface ISaveQrcodeView extends IBaseView {
    void saveSuccess(String result);
}
