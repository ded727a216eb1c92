/*
 * Fetches article data for the information screens through GetDataDAO fields that are created on
 * first use and then kept. The requests cover channels, article lists, slideshow pictures and
 * labels. Three list methods share one DAO and two label methods share another, so whichever
 * method runs first fixes the callback that the others then use. The callbacks those methods
 * install are identical, so the order does not change the handling. Results reach the
 * IListViewInterface through updateView, and list requests also drive onLoad and failRollBack.
 * cancelRequest stops the channel, list and slideshow DAOs that exist.
 */
package com.milalin.android.steelphone.ao.impl;

import android.content.Context;

import com.milalin.android.steelphone.ao.DefaultAOCallBack;
import com.milalin.android.steelphone.ao.IInformationAo;
import com.milalin.android.steelphone.dao.GetDataDAO;
import com.milalin.android.steelphone.entity.ArticlesModel;
import com.milalin.android.steelphone.entity.ChannelModel;
import com.milalin.android.steelphone.entity.GetXpicModel;
import com.milalin.android.steelphone.entity.LabelsModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.view.interview.IListViewInterface;

/**
 * 资讯业务的实现类
 *
 */
public class InformationImpl implements IInformationAo {
    /**
     * Shared by getArticleLabel and getArticleLabelByChannelId; only the URL differs between the
     * two requests.
     */
    private GetDataDAO<LabelsModel> labelsModel;

    /**
     * Built by getChannelAO; success hands the ChannelModel to updateView.
     */
    private GetDataDAO<ChannelModel> Channelmodel;


    /**
     * A new list request goes through the same DAO as the previous one, whichever of the three
     * list methods sent it.
     */
    private GetDataDAO<ArticlesModel> ChannelData;


    /**
     * Receives every result, and gets showDialog, onLoad and failRollBack calls depending on the
     * request.
     */
    private IListViewInterface iViewInterace;
    private Context mContext;
    /**
     * Built by getXpicAO for slideshow data.
     */
    private GetDataDAO<GetXpicModel> GetXpicModelTow;


    /**
     * @param mContext
     * @param iViewInterace
     */
    public InformationImpl(Context mContext, IListViewInterface iViewInterace) {
        super();
        this.mContext = mContext;
        this.iViewInterace = iViewInterace;

    }

    /**
     * 获取资讯栏目
     */
    public void getChannelAO() {


        // The first call builds the DAO; later calls reuse it with the same callback.
        if (Channelmodel == null) {
            Channelmodel = new GetDataDAO<ChannelModel>(mContext, ChannelModel.class,
                    new DefaultAOCallBack<ChannelModel>(iViewInterace, mContext) {

                        @Override
                        public void dealWithSuccess(ChannelModel obj) {
                            iViewInterace.updateView(obj);
                        }
                    });
        }

        // The dialog is shown before the request; only success is overridden, and failures go to
        // DefaultAOCallBack's own handling.
        iViewInterace.showDialog();
        Channelmodel.getData(Config.getInstance(mContext).getURL_getChannel());


    }

    /**
     * 根据id获取资讯信息
     *
     * @param channelId
     * @param sort
     * @param size
     */
    public void getHot(String channelId, String sort, String page, String size) {

        // On success onLoad runs before updateView. On failure or exception the base handling runs
        // first, then onLoad and failRollBack.
        if (ChannelData == null) {
            ChannelData = new GetDataDAO<ArticlesModel>(mContext, ArticlesModel.class,
                    new DefaultAOCallBack<ArticlesModel>(iViewInterace, mContext) {
                        @Override
                        public void dealWithSuccess(ArticlesModel obj) {
                            iViewInterace.onLoad();
                            iViewInterace.updateView(obj);
                        }
                        @Override
                        public void dealWithFalse(String obj) {
                            super.dealWithFalse(obj);
                            iViewInterace.onLoad();
                            iViewInterace.failRollBack();

                        }
                        @Override
                        public void dealWithException(String obj) {
                            super.dealWithException(obj);
                            iViewInterace.onLoad();
                            iViewInterace.failRollBack();

                        }

                    });
        }

        // No dialog is shown here, unlike in getsearch and getMyArticle.
        ChannelData.getData(Config.getInstance(mContext).getURL_getArticleByChannel(channelId, sort, page, size));


    }

    /**
     * 获取幻灯片
     *
     * @param channelId
     */
    public void getXpicAO(String channelId) {
        // Built on the first call; the result is passed to updateView with no local handling.
        if (GetXpicModelTow == null) {
            GetXpicModelTow = new GetDataDAO<GetXpicModel>(mContext, GetXpicModel.class,
                    new DefaultAOCallBack<GetXpicModel>(iViewInterace, mContext) {

                        @Override
                        public void dealWithSuccess(GetXpicModel obj) {

                            iViewInterace.updateView(obj);


                        }
                    });
        }

        // channelId is passed only into the URL from Config.getURL_getXpic.
        GetXpicModelTow.getData(Config.getInstance(mContext).getURL_getXpic(channelId));


    }


    /**
     * 搜索
     *
     * @param title
     * @param start
     * @param size
     */
    public void getsearch(String channelIda, String title, String start, String size, String labelId) {
        // getHot, getsearch and getMyArticle share ChannelData, so each installs the same callback:
        // whichever runs first, the list leaves its loading state.
        if (ChannelData == null) {
            ChannelData = new GetDataDAO<ArticlesModel>(mContext, ArticlesModel.class,
                    new DefaultAOCallBack<ArticlesModel>(iViewInterace, mContext) {
                        @Override
                        public void dealWithSuccess(ArticlesModel obj) {
                            iViewInterace.onLoad();
                            iViewInterace.updateView(obj);

                        }

                        @Override
                        public void dealWithFalse(String obj) {
                            super.dealWithFalse(obj);
                            iViewInterace.onLoad();
                            iViewInterace.failRollBack();
                        }

                        @Override
                        public void dealWithException(String obj) {
                            super.dealWithException(obj);
                            iViewInterace.onLoad();
                            iViewInterace.failRollBack();
                        }
                    });
        }
        // The dialog is shown first; all five search values go unchanged into
        // Config.getURL_searchArticle.
        iViewInterace.showDialog();
        ChannelData.getData(Config.getInstance(mContext).getURL_searchArticle(channelIda, title, start, size, labelId));

    }

    /**
     * 执行网络操作的时候会判断ChannelData对象，所以不可以在构造函数里面实例化
     */
    @Override
    public void cancelRequest() {
        // Each DAO is cancelled only if it has been built, since each is created by its own
        // request method.
        if (ChannelData != null) {
            ChannelData.cancelRequest();
        }

        if (GetXpicModelTow != null) {
            GetXpicModelTow.cancelRequest();
        }

        if (Channelmodel != null) {
            Channelmodel.cancelRequest();
        }


    }

    @Override
    public void getMyArticle(String page, String size) {
        // The same callback as getHot and getsearch, for the shared ChannelData.
        if (ChannelData == null) {
            ChannelData = new GetDataDAO<ArticlesModel>(mContext, ArticlesModel.class,
                    new DefaultAOCallBack<ArticlesModel>(iViewInterace, mContext) {
                        @Override
                        public void dealWithSuccess(ArticlesModel obj) {
                            iViewInterace.onLoad();
                            iViewInterace.updateView(obj);

                        }

                        @Override
                        public void dealWithFalse(String obj) {
                            super.dealWithFalse(obj);
                            iViewInterace.onLoad();
                            iViewInterace.failRollBack();
                        }

                        @Override
                        public void dealWithException(String obj) {
                            super.dealWithException(obj);
                            iViewInterace.onLoad();
                            iViewInterace.failRollBack();
                        }
                    });
        }
        iViewInterace.showDialog();
        // page and size are the only values passed to Config.getURL_getMyArticle.
        ChannelData.getData(Config.getInstance(mContext).getURL_getMyArticle(page, size));
    }

    @Override
    public void getArticleLabel() {
        // If getArticleLabelByChannelId ran first, its DAO is reused here; both install an
        // updateView-only callback, so either order gives the same handling.
        if (labelsModel == null) {
            labelsModel = new GetDataDAO<LabelsModel>(mContext, LabelsModel.class,
                    new DefaultAOCallBack<LabelsModel>(iViewInterace, mContext) {

                        @Override
                        public void dealWithSuccess(LabelsModel obj) {
                            iViewInterace.updateView(obj);

                        }
                    });
        }
        iViewInterace.showDialog();
        // The label list URL takes no arguments; the dialog is shown just before it is sent.
        labelsModel.getData(Config.getInstance(mContext).getURL_getArticleLabel());
    }

    @Override
    public void getArticleLabelByChannelId(String channelId) {
        // Reuses the DAO from getArticleLabel when that method ran first; the channel filter lives
        // only in the URL.
        if (labelsModel == null) {
            labelsModel = new GetDataDAO<LabelsModel>(mContext, LabelsModel.class,
                    new DefaultAOCallBack<LabelsModel>(iViewInterace, mContext) {

                        @Override
                        public void dealWithSuccess(LabelsModel obj) {
                            iViewInterace.updateView(obj);

                        }
                    });
        }
        iViewInterace.showDialog();
        // channelId goes unchanged into Config.getURL_getArticleLabelByChannel.
        labelsModel.getData(Config.getInstance(mContext).getURL_getArticleLabelByChannel(channelId));
    }


}
