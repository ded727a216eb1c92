/*
 * Loads one market data set as an OutOreModel through a single GetDataDAO. The DAO is built on the
 * first getTHJZBMarket call and reused afterwards, and success is handed to updateView.
 * cancelRequest stops the DAO once it has been built.
 */
package com.milalin.android.steelphone.ao.impl;

import android.content.Context;

import com.milalin.android.steelphone.ao.DefaultAOCallBack;
import com.milalin.android.steelphone.ao.IronBidsAO;
import com.milalin.android.steelphone.dao.GetDataDAO;
import com.milalin.android.steelphone.entity.OutOreModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;

public class IronBidsAOImpl implements IronBidsAO {
    /**
     * Null until getTHJZBMarket first runs, hence the check in cancelRequest.
     */
    private GetDataDAO<OutOreModel> getDataDAO;
    private IBaseViewInterface iViewInterface;
    private Context mContext;

    /**
     * 构造器
     *
     * @param iViewInterface
     * @param mContext
     */
    public IronBidsAOImpl(IBaseViewInterface iViewInterface, Context mContext) {
        this.mContext = mContext;
        this.iViewInterface = iViewInterface;
    }

    @Override
    public void getTHJZBMarket() {
        if (getDataDAO == null) {
            // Only success is overridden; failures go to DefaultAOCallBack's own handling.
            getDataDAO = new GetDataDAO<OutOreModel>(mContext, OutOreModel.class, new DefaultAOCallBack<OutOreModel>(iViewInterface, mContext) {

                @Override
                public void dealWithSuccess(OutOreModel obj) {
                    iViewInterface.updateView(obj);
                }
            });
        }
        // No dialog is shown before this request, and the URL takes no arguments.
        getDataDAO.getData(Config.getInstance(mContext).getURL_getTHJZBMarket());
    }

    @Override
    public void cancelRequest() {
        if (getDataDAO != null) {
            getDataDAO.cancelRequest();
        }
    }
}
