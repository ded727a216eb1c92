/*
 * Loads one market data set as an OutOreModel through a single GetDataDAO. The DAO is built on the
 * first getTKSZXMarket call and reused afterwards. The dialog is shown before each request,
 * success goes to updateView, and cancelRequest stops the DAO once it exists.
 */
package com.milalin.android.steelphone.ao.impl;

import android.content.Context;

import com.milalin.android.steelphone.ao.DefaultAOCallBack;
import com.milalin.android.steelphone.ao.InorInformationAO;
import com.milalin.android.steelphone.dao.GetDataDAO;
import com.milalin.android.steelphone.entity.OutOreModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;

public class InorInformationImpl implements InorInformationAO {
    /**
     * Stays null until getTKSZXMarket first runs, which is why cancelRequest checks it.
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
    public InorInformationImpl(IBaseViewInterface iViewInterface, Context mContext) {
        this.mContext = mContext;
        this.iViewInterface = iViewInterface;
    }

    @Override
    public void getTKSZXMarket() {
        if (getDataDAO == null) {
            // Only success is overridden; failures go to DefaultAOCallBack's own handling.
            getDataDAO = new GetDataDAO<OutOreModel>(mContext, OutOreModel.class, new DefaultAOCallBack<OutOreModel>(iViewInterface, mContext) {

                @Override
                public void dealWithSuccess(OutOreModel obj) {
                    iViewInterface.updateView(obj);
                }
            });
        }
        iViewInterface.showDialog();
        getDataDAO.getData(Config.getInstance(mContext).getURL_TKSZXMarket());
    }

    @Override
    public void cancelRequest() {
        if (getDataDAO != null) {
            getDataDAO.cancelRequest();
        }
    }
}
