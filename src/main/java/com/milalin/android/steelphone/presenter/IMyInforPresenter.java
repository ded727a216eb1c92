/*
 * Declares myInfo, updateMyInfo with four profile strings, uploadFaceIco taking a list of strings,
 * and getAdv.
 */
package com.milalin.android.steelphone.presenter;

import java.util.List;

public interface IMyInforPresenter extends IBasePresenter{

    void myInfo();

    void updateMyInfo(String petName,String sex,String birthday,String bothCity);

    void uploadFaceIco(List<String> param);

    //获取弹框广告
    void getAdv(String position, String channel);
}
