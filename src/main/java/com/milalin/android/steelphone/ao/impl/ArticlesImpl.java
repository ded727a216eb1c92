/*
 * Loads article lists and article details and saves comments for a list-style view, each through
 * its own GetDataDAO whose callback forwards the parsed model to updateView. The article-list path
 * also calls onLoad on success, failure and exception, and failRollBack on the two failure paths,
 * so the view can end its loading state however the request ends. The detail and comment DAOs are
 * built once and reused, while the list DAO is rebuilt on every call. cancelRequest cancels
 * whichever of the three exist.
 */
package com.milalin.android.steelphone.ao.impl;

import android.content.Context;

import com.milalin.android.steelphone.ao.DefaultAOCallBack;
import com.milalin.android.steelphone.ao.IArticles;
import com.milalin.android.steelphone.dao.GetDataDAO;
import com.milalin.android.steelphone.entity.ArticleDetailModel;
import com.milalin.android.steelphone.entity.ArticlesModel;
import com.milalin.android.steelphone.entity.SaveCommentModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.view.interview.IListViewInterface;

public class ArticlesImpl implements IArticles {
    private IListViewInterface viewInterface;
    private Context context;
    /**
     * Replaced on every getArticles call, so only the most recent list DAO stays reachable for
     * cancelRequest.
     */
    private GetDataDAO<ArticlesModel> getArticleData;
    private GetDataDAO<SaveCommentModel> getSaveCommentDao;
    private GetDataDAO<ArticleDetailModel> getArticleDetail;

    public ArticlesImpl(Context context, IListViewInterface viewInterface) {
        this.context = context;
        this.viewInterface = viewInterface;
    }

    @Override
    public void getArticles(String url) {
        // A fresh DAO and callback are built on each call rather than reused.
        getArticleData = new GetDataDAO<ArticlesModel>(context, ArticlesModel.class, new DefaultAOCallBack<ArticlesModel>(viewInterface, context) {
            @Override
            public void dealWithSuccess(ArticlesModel obj) {
                // onLoad comes before updateView, so loading is marked finished before the new
                // data is shown.
                viewInterface.onLoad();
                viewInterface.updateView(obj);
            }

            @Override
            public void dealWithFalse(String str) {
                // The default failure handling from DefaultAOCallBack runs first, then the list
                // view is told loading ended and to roll back.
                super.dealWithFalse(str);
                viewInterface.onLoad();
                viewInterface.failRollBack();
            }

            @Override
            public void dealWithException(String error) {
                // Same sequence as dealWithFalse, applied to exceptions.
                super.dealWithException(error);
                viewInterface.onLoad();
                viewInterface.failRollBack();
            }
        });
        getArticleData.getData(url);
    }

    @Override
    public void saveComment(String type, String objectId, String content, String channel) {
        if (getSaveCommentDao == null) {
            getSaveCommentDao = new GetDataDAO<SaveCommentModel>(context, SaveCommentModel.class, new DefaultAOCallBack<SaveCommentModel>(viewInterface, context) {
                @Override
                public void dealWithSuccess(SaveCommentModel obj) {
                    viewInterface.updateView(obj);
                }
            });
        }
        // In this class only saveComment shows the dialog; the list and detail loads start without
        // one.
        viewInterface.showDialog();
        getSaveCommentDao.getData(Config.getInstance(context).getURL_saveComment(type, objectId, content, channel));

    }

    @Override
    public void getArticleDetail(String url) {
        if (getArticleDetail == null) {
            getArticleDetail = new GetDataDAO<ArticleDetailModel>(context, ArticleDetailModel.class, new DefaultAOCallBack<ArticleDetailModel>(viewInterface, context) {
                @Override
                public void dealWithSuccess(ArticleDetailModel obj) {
                    viewInterface.updateView(obj);
                }
            });
        }
        // The caller supplies the full detail URL; Config is not consulted here.
        getArticleDetail.getData(url);
    }

    @Override
    public void cancelRequest() {
        if (getArticleDetail != null) {
            getArticleDetail.cancelRequest();
        }
        if (getArticleData != null) {
            getArticleData.cancelRequest();
        }
        if (getSaveCommentDao != null) {
            getSaveCommentDao.cancelRequest();
        }
    }
}
