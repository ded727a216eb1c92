/*
 * Loads one page of articles for the given channels and sort order into ArticlesModel and passes
 * the result to the list view's updateView. The DAO is created on the first call and reused, so
 * later calls only change the URL; cancelRequest stops it once it has been created.
 */
package com.milalin.android.steelphone.ao.impl;

import android.content.Context;

import com.milalin.android.steelphone.ao.DefaultAOCallBack;
import com.milalin.android.steelphone.ao.IOUtOreArticlesAO;
import com.milalin.android.steelphone.dao.GetDataDAO;
import com.milalin.android.steelphone.entity.ArticlesModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.view.interview.IListViewInterface;

public class OutOreArticlesImpl implements IOUtOreArticlesAO {
    /**
     * Holds the article DAO; null until the first request.
     */
    private GetDataDAO<ArticlesModel> ChannelData;
    private Context context;
    private IListViewInterface viewInterface;

    public OutOreArticlesImpl(Context context, IListViewInterface viewInterface) {
        this.context = context;
        this.viewInterface = viewInterface;
    }

    @Override
    public void getOueoreArticledata(String channels, String sort, String pageNum, String pageSize) {
        if (ChannelData == null) {
            ChannelData = new GetDataDAO<>(context, ArticlesModel.class,
                    new DefaultAOCallBack<ArticlesModel>(viewInterface, context) {
                        // Only success is overridden, so failures get DefaultAOCallBack's handling
                        // with no onLoad call.
                        @Override
                        public void dealWithSuccess(ArticlesModel t) {
                            OutOreArticlesImpl.this.viewInterface.updateView(t);
                        }
                    });
        }
        viewInterface.showDialog();
        // Config's method takes pageNum before sort, so the arguments are reordered from this
        // method's order of channels, sort, pageNum, pageSize. Keep them matched if either
        // signature changes.
        ChannelData.getData(Config.getInstance(context).getURL_getArticleByChannel(channels, pageNum, sort, pageSize));
    }

    @Override
    public void cancelRequest() {
        if (ChannelData != null) {
            ChannelData.cancelRequest();
        }
    }
}
