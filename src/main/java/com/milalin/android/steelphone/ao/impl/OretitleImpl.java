/*
 * Loads the channel list into ChannelModel and passes it to the view's updateView, with the URL
 * taken from Config with no arguments. One DAO is created on the first request and reused, and
 * cancelRequest cancels it only once it exists.
 */
package com.milalin.android.steelphone.ao.impl;

import android.content.Context;

import com.milalin.android.steelphone.ao.DefaultAOCallBack;
import com.milalin.android.steelphone.ao.IORetitleAO;
import com.milalin.android.steelphone.dao.GetDataDAO;
import com.milalin.android.steelphone.entity.ChannelModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;

public class OretitleImpl implements IORetitleAO {

    /**
     * A GetDataDAO field, separate from the ChannelModel entity class whose name it resembles;
     * null until getTksChannel runs.
     */
    private GetDataDAO<ChannelModel> ChannelleModel;
    private Context mContext;
    private IBaseViewInterface iViewInterace;

    public OretitleImpl(Context mContext, IBaseViewInterface iViewInterace) {
        // super() calls Object's constructor and does nothing beyond the implicit call.
        super();
        this.mContext = mContext;
        this.iViewInterace = iViewInterace;
    }

    @Override
    public void getTksChannel() {
        if (ChannelleModel == null) {
            ChannelleModel = new GetDataDAO<>(mContext, ChannelModel.class,
                    new DefaultAOCallBack<ChannelModel>(iViewInterace, mContext) {

                        @Override
                        public void dealWithSuccess(ChannelModel t) {
                            OretitleImpl.this.iViewInterace.updateView(t);
                        }

                    });
        }

        iViewInterace.showDialog();
        ChannelleModel.getData(Config.getInstance(mContext).getURL_getTksChannel());
    }

    @Override
    public void cancelRequest() {
        if (ChannelleModel != null) {
            ChannelleModel.cancelRequest();
        }
    }

}
