/*
 * Requests payment records as a GetPaymentRecordsModel through one GetDataDAO that is built on
 * first use. The dialog is shown before sending, and the result is passed to the view's
 * updateView. cancelRequest stops the DAO only if it has been built.
 */
package com.milalin.android.steelphone.ao.impl;

import android.content.Context;

import com.milalin.android.steelphone.ao.DefaultAOCallBack;
import com.milalin.android.steelphone.ao.IInpoursAO;
import com.milalin.android.steelphone.dao.GetDataDAO;
import com.milalin.android.steelphone.entity.GetPaymentRecordsModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.view.interview.IListViewInterface;

public class InpoursImpl implements IInpoursAO {
    private Context mContext;
    private IListViewInterface baseViewInterface;
    /**
     * Null until getInpours first runs; after that the same DAO and callback serve every later
     * request.
     */
    private GetDataDAO<GetPaymentRecordsModel> getMarketDao;

    /**
     * 构造器
     *
     * @param baseViewInterface
     * @param mContext
     */
    public InpoursImpl(IListViewInterface baseViewInterface, Context mContext) {
        this.baseViewInterface = baseViewInterface;
        this.mContext = mContext;
    }

    /**
     * 获取充值记录
     */
    @Override
    public void getInpours(String start, String size) {
        if (getMarketDao == null) {
            // Only success is overridden; failures keep DefaultAOCallBack's own handling.
            getMarketDao = new GetDataDAO<GetPaymentRecordsModel>(mContext, GetPaymentRecordsModel.class, new DefaultAOCallBack<GetPaymentRecordsModel>(baseViewInterface, mContext) {

                @Override
                public void dealWithSuccess(GetPaymentRecordsModel obj) {
                    baseViewInterface.updateView(obj);
                }
            });
        }
        baseViewInterface.showDialog();
        // start and size are passed as given to Config.getURL_getInpours. No paging state is kept
        // here, so the caller chooses each range.
        getMarketDao.getData(Config.getInstance(mContext).getURL_getInpours(start, size));
    }

    @Override
    public void cancelRequest() {
        if (getMarketDao != null) {
            getMarketDao.cancelRequest();
        }
    }
}
