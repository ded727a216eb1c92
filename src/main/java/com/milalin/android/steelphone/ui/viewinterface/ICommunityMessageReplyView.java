/*
 * Told only that a reply was sent; no data comes with it.
 */
package com.milalin.android.steelphone.ui.viewinterface;

public interface ICommunityMessageReplyView extends IBaseView {
    void sendSuccess();
}
