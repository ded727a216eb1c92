package com.milalin.android.steelphone.presenter;

import java.util.List;

/**
 * createLinkman and updateLinkman both take a List<String> as their first argument, ahead of the
 * user id and the contact fields. deleteLinkman takes an address id instead.
 */
public interface ILinkmanPresenter extends IBasePresenter{
    /**
     * 添加联系人
     * @param param
     * @param uid
     * @param cpp
     * @param tel
     * @param contactName
     * @param address
     * @param email
     * @param intro
     */
    void createLinkman(List<String> param, String uid, String cpp, String tel, String contactName, String address, String email, String intro);

    /**
     * @param id
     */
    void queryLinkmanList(String id);

    void deleteLinkman(String addressId);

    /**
     * 更新传真号 公司 地址
     * @param uid
     * @param contactId
     * @param tel
     * @param cpp
     * @param addr*/
    void updateLinkman(List<String> params,String uid,String contactId,String tel,String cpp,String addr);
}
