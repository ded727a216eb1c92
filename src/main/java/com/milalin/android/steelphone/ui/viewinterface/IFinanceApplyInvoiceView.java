/*
 * Callbacks for applying for an invoice: the apply result arrives in its own entity, and defaults
 * load separately through getDefault.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.DefaultEntity;
import com.milalin.android.steelphone.bean.FinanceApplyInvoiceEntity;

public interface IFinanceApplyInvoiceView extends IBaseView {
    String getUserId();
    void financeApplyInvoice(FinanceApplyInvoiceEntity financeApplyInvoiceEntity);
    void getDefault(DefaultEntity defaultEntity);
}
