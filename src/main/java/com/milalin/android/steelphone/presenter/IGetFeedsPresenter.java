/*
 * Declares the feed list call and getAdv, which takes position and channel strings.
 */
package com.milalin.android.steelphone.presenter;

/**
 * Description:数据请求：信息反馈狀態列表
 */
public interface IGetFeedsPresenter extends IBasePresenter {
    void messageFeedList();

    //获取弹框广告
    void getAdv(String position, String channel);
}
