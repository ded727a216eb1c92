/*
 * Declares one no-argument call, articleHotKey, beside the inherited cancelRequest().
 */
package com.milalin.android.steelphone.presenter;

public interface IHotPresenter extends IBasePresenter  {
    void articleHotKey();
}
