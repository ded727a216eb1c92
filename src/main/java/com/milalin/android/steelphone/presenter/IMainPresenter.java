/*
 * Declares the calls getIndex, indexNotice, getIndexHotArticle, version and getAdv. All of them
 * except getAdv take no arguments.
 */
package com.milalin.android.steelphone.presenter;

public interface IMainPresenter extends IBasePresenter {
    /**
     * 获取首页信息
     */
    void getIndex();
    void indexNotice();
    /**
     * 首页热点请求
     */
    void getIndexHotArticle();
    void version();
    //获取弹框广告
    void getAdv(String position, String channel);
}
