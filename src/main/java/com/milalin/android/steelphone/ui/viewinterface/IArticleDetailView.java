package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.CreateFavoriteEntity;
import com.milalin.android.steelphone.bean.GetArticleByIdEntity;

public interface IArticleDetailView extends IBaseView {
    void loadDetail(GetArticleByIdEntity getArticleByIdEntity);
    void favoriteSuccess(CreateFavoriteEntity createFavoriteEntity);
    void removeFavoriteSuccess();
}
