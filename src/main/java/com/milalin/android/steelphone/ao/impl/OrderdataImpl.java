/*
 * Fetches order data from a Config URL that takes no parameters and gives the parsed
 * GetOrderDataModel to the view's updateView. The DAO is made on the first call and reused;
 * cancelRequest stops it only if it exists.
 */
package com.milalin.android.steelphone.ao.impl;

import android.content.Context;

import com.milalin.android.steelphone.ao.DefaultAOCallBack;
import com.milalin.android.steelphone.ao.IOrderdataAO;
import com.milalin.android.steelphone.dao.GetDataDAO;
import com.milalin.android.steelphone.entity.GetOrderDataModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;

public class OrderdataImpl implements IOrderdataAO {

    /**
     * Holds the order data DAO, parsed as GetOrderDataModel; null until getOrderdata first runs.
     */
    private GetDataDAO<GetOrderDataModel> getMarketDao;

    private Context mContext;
    private IBaseViewInterface baseViewInterface;

    /**
     * The view comes first and the context second here, the reverse of the other AO constructors,
     * so callers must pass them in this order.
     */
    public OrderdataImpl(IBaseViewInterface baseViewInterface, Context context) {
        mContext = context;
        this.baseViewInterface = baseViewInterface;

    }

    @Override
    public void getOrderdata() {
        if (getMarketDao == null) {
            getMarketDao = new GetDataDAO<>(mContext, GetOrderDataModel.class,
                    new DefaultAOCallBack<GetOrderDataModel>(baseViewInterface, mContext) {

                        @Override
                        public void dealWithSuccess(GetOrderDataModel t) {
                            OrderdataImpl.this.baseViewInterface.updateView(t);
                        }

                    });
        }

        baseViewInterface.showDialog();
        // Later calls reuse the same DAO and callback; the URL is the same every time because it
        // takes no arguments.
        getMarketDao.getData(Config.getInstance(mContext).getURL_getOrderdata());
    }

    @Override
    public void cancelRequest() {
        if (getMarketDao != null) {
            getMarketDao.cancelRequest();
        }
    }

}
