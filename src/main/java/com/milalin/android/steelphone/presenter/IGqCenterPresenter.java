package com.milalin.android.steelphone.presenter;

public interface IGqCenterPresenter extends IBasePresenter {
    /**
     * 求购列表
     * @param provinceId
     * @param cityId
     * @param breedId
     * @param pageNo
     */
    void queryGqList(String breedId, String provinceId,String cityId, String qiugouSource, int pageNo);

    /**
     * Same leading arguments as queryGqList, in the same order, then channelId and orderBy before
     * the int pageNo.
     */
    void queryGqListByChannelId(String breedId, String provinceId,String cityId, String qiugouSource, String channelId, String orderBy, int pageNo);

    /**
     * 获取求购广告
     * @param position
     * @param channel
     */
    void getAdv(String position, String channel);

}
