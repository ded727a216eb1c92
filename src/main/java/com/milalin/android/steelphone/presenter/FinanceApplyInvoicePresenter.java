/*
 * Declares applying for an invoice with title, data string and amount, loading defaults, and
 * cancelling.
 */
package com.milalin.android.steelphone.presenter;

public interface FinanceApplyInvoicePresenter {
    void applyInvoice(String financeTitle, String dataStr, String amount);
    void requestDefault();
    void cancelRequests();
}
