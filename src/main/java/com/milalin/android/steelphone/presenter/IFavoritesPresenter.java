package com.milalin.android.steelphone.presenter;

/**
 * Description:我的收藏
 */
public interface IFavoritesPresenter extends IBasePresenter {
    /**
     * 收藏列表
     * @param cid
     */
   void favoriteArticleList(String cid);

    /**
     * 机构列表
     * @param cid
     */
    void favoriteReportList(String cid);
    /**
     * 机构报价列表
     * @param cid
     */
    void queryFavoritePricePage(String cid, String pageIndex, String pageSize);

    /**
     * 移除商品价格
     * @param keyid
     */
    void removeFavoritePrice(String keyid,String type);

    /**黄页商品收藏列表
     * @param cid*/
    void queryFavoriteYellowPage(String cid, String pageIndex, String pageSize);
    /**
     * 添加
     * @param type
     * @param id
     * @param title
     */
    void createFavorite(String type, String id, String title);

    /**
     * 取消收藏
     * @param keyid
     */
    void removeFavorite(String keyid);
}
