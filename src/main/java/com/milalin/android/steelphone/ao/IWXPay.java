/*
 * Two void requests that are each given a complete url, plus cancelRequest.
 */
package com.milalin.android.steelphone.ao;

/**
 * Requests of WXPayImpl.
 */
public interface IWXPay {

    void getPrepayId(String url);

    void getPayResult(String url);

    void cancelRequest();
}
