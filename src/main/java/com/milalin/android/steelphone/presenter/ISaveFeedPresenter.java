/*
 * Presenter contract that submits feedback: type, text, phone, OS type, app version and an image
 * list.
 */
package com.milalin.android.steelphone.presenter;

import java.util.List;

public interface ISaveFeedPresenter extends IBasePresenter{
    void messageFeedCreate(String type,String content,String phoneNum,String lashiOSType,String AppVersion, List<String> imgList);
}
