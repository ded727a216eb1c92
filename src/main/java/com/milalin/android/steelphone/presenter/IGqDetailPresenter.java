package com.milalin.android.steelphone.presenter;

public interface IGqDetailPresenter extends IBasePresenter{

    void getGqDetail(String id);
    /**
     * All seven arguments are strings, in the order id, cpp, tel, contactName, address, sex, post.
     */
    void createLinkman(String id,String cpp,String tel,String contactName,String address,String sex,String post);
    /**
     * 添加
     * @param type
     * @param uid
     * @param id
     * @param title
     */
    void createFavorite(String type,String uid, String id, String title);

    /**
     * 取消收藏
     * @param keyid
     */
    void removeFavorite(String keyid);
}
