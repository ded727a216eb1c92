package com.milalin.android.steelphone.presenter;

import java.util.List;

/**
 * Description:我的论坛--发贴
 */
public interface ICommunityCreateThreadPresenter extends IBasePresenter {

    /**
     * <p>创建贴子</p>
     *
     * @param forumId 版块Id
     * @param title   标题
     */
    void forumCreateThread(String forumId, String title, List<String> imageUrl);
}
