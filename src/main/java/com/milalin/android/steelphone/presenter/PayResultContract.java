/*
 * Contract for a presenter that verifies an order by its out trade number, with cancel.
 */
package com.milalin.android.steelphone.presenter;

public interface PayResultContract {
    void verifyOrder(String outTradeNo);
    void cancel();
}
