package com.milalin.android.steelphone.presenter;

/**
 * Description:求购首页
 */
public interface IGqMainPagePresenter extends IBasePresenter {
    /**
     * 求购列表
     * @param cityId
     * @param breedId
     * @param pageNum
     * @param sort
     */
    void gqMainPage(String cityId, String breedId, int pageNum, String sort);

}
