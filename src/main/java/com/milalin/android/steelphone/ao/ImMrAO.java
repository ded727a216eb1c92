/*
 * Fourteen void methods covering score, coupon, subscription, system SMS and invoice data, with
 * ids and paging values all passed as Strings. listSysSms places I_type between its two paging
 * values.
 */
package com.milalin.android.steelphone.ao;

/**
 * Requests of MrAOImpl.
 */
public interface ImMrAO {

    void ScoreDetailAO(String pageId, String pageSize);

    void getScoreAO();

    void getScoreRuleAO();

    void getSubMarketTable();

    void listSysSms(String I_pageNum, String I_type, String I_pageSize);

    void cancelRequest();

    void subscriptionMarket(String I_id, String I_sub);

    void deleteAppSysSms(String I_delType, String I_packIds);

    void listHdComment();

    void noticeSmsRead(String I_sysSmsPacks, String I_type);

    void getMy();

    void getCouponDetail(String pageId, String pageSize);

    void getCouponRule();

    void applyInvoice(String I_title, String I_address, String I_amount);
}
