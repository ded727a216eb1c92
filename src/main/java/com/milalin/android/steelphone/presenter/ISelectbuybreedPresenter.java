/*
 * Presenter contract with one argument-free call that loads the finance breed categories.
 */
package com.milalin.android.steelphone.presenter;

public interface ISelectbuybreedPresenter extends IBasePresenter {

    /**
     * 求购分类
     */
    public void financeBreedAll();
}
