package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.CreateReplyEntity;

public interface ICreateCommentView extends IBaseView {
    void createSuccess(CreateReplyEntity createReplyEntity);
}
