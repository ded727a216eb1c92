/*
 * Callbacks for an article detail screen: the article record, its content, replies and praise each
 * arrive in their own entity, so the screen can fill them in separately.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.CreateFavoriteEntity;
import com.milalin.android.steelphone.bean.GetArticleByIdEntity;
import com.milalin.android.steelphone.bean.GetArticleContentEntity;
import com.milalin.android.steelphone.bean.GetArticlePraiseEntity;
import com.milalin.android.steelphone.bean.GetReplyEntity;

public interface IArticleDetailView extends IBaseView {
    void loadDetail(GetArticleByIdEntity getArticleByIdEntity);
    void favoriteSuccess(CreateFavoriteEntity createFavoriteEntity);
    /**
     * Removal carries no data, so the screen must update its own favorite state.
     */
    void removeFavoriteSuccess();
    void getContent(GetArticleContentEntity contentEntity);
    void getReply(GetReplyEntity replyEntity);
    void loadPraise(GetArticlePraiseEntity praiseEntity);
    void sendEmail(BaseEntity baseEntity);
}
