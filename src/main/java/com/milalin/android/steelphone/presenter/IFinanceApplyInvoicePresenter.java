/*
 * Declares getDefault and an invoice application taking amount, title and email.
 */
package com.milalin.android.steelphone.presenter;

public interface IFinanceApplyInvoicePresenter extends IBasePresenter {
    void getDefault();
    void financeApplyInvoice(String amount,String title,String email);
}
