/*
 * Presenter contract with a single argument-free request for forum search hot keys.
 */
package com.milalin.android.steelphone.presenter;

//一个是searchhotkey  热词

public interface ISqSearchPresenter  extends IBasePresenter {

    void forumSearchHotkey();
}
