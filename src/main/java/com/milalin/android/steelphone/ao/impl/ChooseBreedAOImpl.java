/*
 * Loads market breeds and the breed selection log for a view, using two DAOs built on first use.
 * Both getMarketBreed overloads share one DAO: the no-argument form asks Config for a domain URL
 * keyed by "getMarketBreed", the other takes the URL from the caller. Whichever overload runs
 * first creates the DAO that the other then reuses. Every request shows the dialog first, each
 * success callback passes the model to updateView, and cancelRequest stops both DAOs if present.
 */
package com.milalin.android.steelphone.ao.impl;

import android.content.Context;

import com.milalin.android.steelphone.ao.DefaultAOCallBack;
import com.milalin.android.steelphone.ao.IChooseBreedAO;
import com.milalin.android.steelphone.dao.GetDataDAO;
import com.milalin.android.steelphone.entity.GetMarketBreedModel;
import com.milalin.android.steelphone.entity.GetSelectBreedLogModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;

public class ChooseBreedAOImpl implements IChooseBreedAO {
    /**
     * Shared by both getMarketBreed overloads; its callback parses a GetMarketBreedModel
     * regardless of which URL was used.
     */
    private GetDataDAO<GetMarketBreedModel> getMarketBreedDao;
    private GetDataDAO<GetSelectBreedLogModel> getSelectBreedLogDao;
    private Context mContext;

    private IBaseViewInterface iViewInterface;

    public ChooseBreedAOImpl(Context context, IBaseViewInterface iViewInterface) {
        mContext = context;
        this.iViewInterface = iViewInterface;
    }

    @Override
    public void getMarketBreed() {
        // This creation block matches the one in the other overload, so the DAO behaves the same
        // whichever overload builds it.
        if (getMarketBreedDao == null) {
            getMarketBreedDao = new GetDataDAO<GetMarketBreedModel>(
                    mContext, GetMarketBreedModel.class,
                    new DefaultAOCallBack<GetMarketBreedModel>(
                            iViewInterface, mContext) {
                        @Override
                        public void dealWithSuccess(GetMarketBreedModel obj) {
                            iViewInterface.updateView(obj);
                        }
                    });
        }
        iViewInterface.showDialog();
        // Config resolves the "getMarketBreed" key into the request URL.
        getMarketBreedDao.getData(Config.getInstance(mContext).getURL_Domain("getMarketBreed"));
    }

    @Override
    public void getMarketBreed(String url) {
        if (getMarketBreedDao == null) {
            getMarketBreedDao = new GetDataDAO<GetMarketBreedModel>(
                    mContext, GetMarketBreedModel.class,
                    new DefaultAOCallBack<GetMarketBreedModel>(
                            iViewInterface, mContext) {
                        @Override
                        public void dealWithSuccess(GetMarketBreedModel obj) {
                            iViewInterface.updateView(obj);
                        }
                    }
            );
        }
        iViewInterface.showDialog();
        // The caller's URL is used as is, and the shared callback still parses the response as
        // GetMarketBreedModel.
        getMarketBreedDao.getData(url);
    }

    @Override
    public void getSelectBreedLog() {
        if (getSelectBreedLogDao == null) {
            getSelectBreedLogDao = new GetDataDAO<GetSelectBreedLogModel>(
                    mContext, GetSelectBreedLogModel.class,
                    new DefaultAOCallBack<GetSelectBreedLogModel>(
                            iViewInterface, mContext) {
                        @Override
                        public void dealWithSuccess(GetSelectBreedLogModel obj) {
                            iViewInterface.updateView(obj);
                        }
                    });
        }
        iViewInterface.showDialog();
        // This URL comes from Config without any caller arguments.
        getSelectBreedLogDao.getData(Config.getInstance(mContext).getURL_getSelectBreedLog());
    }

    @Override
    public void cancelRequest() {
        if (getMarketBreedDao != null) {
            getMarketBreedDao.cancelRequest();
        }
        if (getSelectBreedLogDao != null) {
            getSelectBreedLogDao.cancelRequest();
        }
    }
}
