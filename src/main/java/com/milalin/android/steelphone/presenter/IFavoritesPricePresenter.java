package com.milalin.android.steelphone.presenter;

/**
 * Description:收藏价格的具体分页列表
 */
public interface IFavoritesPricePresenter extends IBasePresenter {
    /**
     * 获取 商品收藏价格的具体分页列表
     * @param breedId
     */
    void favoritePriceList(String breedId);

    /**
     * 取消收藏
     * @param keyid
     */
    void removeFavorite(String keyid);
}
