/*
 * Contract for a presenter that queries an attribute's options by id, with cancel.
 */
package com.milalin.android.steelphone.presenter;

public interface GqAttrPresenterContract {
    void cancel();
    void queryAttrOptions(String attrId);
}
