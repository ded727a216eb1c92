/*
 * Presenter contract with two argument-free calls, a version check and logging out.
 */
package com.milalin.android.steelphone.presenter;

public interface ISetingPresenter extends IBasePresenter {
    /**
     * 版本更新
     */
    void version();

    /**
     * 退登
     */
    void logout();
}
