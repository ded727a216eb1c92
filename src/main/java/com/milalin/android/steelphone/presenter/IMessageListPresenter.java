/*
 * Contract for a presenter that loads a message list, with cancelAll.
 */
package com.milalin.android.steelphone.presenter;

public interface IMessageListPresenter {
    void loadList();
    void cancelAll();
}
