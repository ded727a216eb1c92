/*
 * Told when a comment is created, receiving the created reply entity.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.CreateReplyEntity;

public interface ICreateCommentView extends IBaseView {
    String getUserId();
    void createSuccess(CreateReplyEntity createReplyEntity);
}
