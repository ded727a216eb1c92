/*
 * Declares a paged price fetch per breed id, and getAdv.
 */
package com.milalin.android.steelphone.presenter;

public interface IGetpricePresenter extends IBasePresenter {
    void getPrice(String breedId, int pageNo);


    void getAdv(String position, String channel);
}
