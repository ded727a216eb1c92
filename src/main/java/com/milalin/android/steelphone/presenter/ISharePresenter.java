/*
 * Presenter contract that records a share of an object, given its id, type, target and title.
 */
package com.milalin.android.steelphone.presenter;

public interface ISharePresenter extends IBasePresenter {
    /**
     * 创建分享信息
     */

    void createShare(String objectId, String objectType, String shareTo,String shareObjectTitle);
}
