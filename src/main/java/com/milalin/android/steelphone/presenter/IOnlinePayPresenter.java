package com.milalin.android.steelphone.presenter;

/**
 * Every argument is a String, including fee, so callers turn amounts into text first and the
 * compiler cannot catch swapped arguments.
 */
public interface IOnlinePayPresenter extends IBasePresenter{

    /**
     * 求购类型
     */
    public void  getFinanceType();



    /**
     * 获取下单数据
     * @param financeId
     * @param orderType
     * @param fee
     * @param subject
     *
     * @param body
     * @param openid
     * @param tradeType
     */
    public void unifiedOrder(String financeId, String orderType, String fee, String subject, String body, String openid,String tradeType);


    /**
     * 发票备注选中资金分类信息保存到内存中
     * @param objectId
     * @param memberId
     */
    public void financeBreedByBusId(String objectId, String memberId);

}
