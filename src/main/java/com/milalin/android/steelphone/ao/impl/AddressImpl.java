/*
 * Fetches and deletes the user's addresses through two DAOs, each bound to a callback that hands
 * the parsed model straight to the view's updateView. Each request method shows the view's dialog
 * before issuing the request, with the URL taken from the Config singleton. Each DAO is created on
 * first use and then reused, so cancelRequest only cancels those that have been created.
 */
package com.milalin.android.steelphone.ao.impl;

import android.content.Context;

import com.milalin.android.steelphone.ao.DefaultAOCallBack;
import com.milalin.android.steelphone.ao.IAddressAO;
import com.milalin.android.steelphone.dao.GetDataDAO;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.GetAddressModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;

public class AddressImpl implements IAddressAO {
    /**
     * Created on the first getAddress call and reused afterwards; null until then.
     */
    private GetDataDAO<GetAddressModel> getMarketDao;
    /**
     * Created on the first deleteAddress call; the delete response is parsed only as a BaseModel.
     */
    private GetDataDAO<BaseModel> basemodelDao;
    private IBaseViewInterface baseViewInterface;
    private Context mContext;

    public AddressImpl(IBaseViewInterface baseViewInterface, Context context) {
        this.mContext = context;
        this.baseViewInterface = baseViewInterface;
    }

    @Override
    public void getAddress() {
        // Because creation is lazy, the same DAO and callback serve every later call.
        if (getMarketDao == null) {
            getMarketDao = new GetDataDAO<GetAddressModel>(mContext,
                    GetAddressModel.class, new DefaultAOCallBack<GetAddressModel>(
                    baseViewInterface, mContext) {
                @Override
                public void dealWithSuccess(GetAddressModel obj) {
                    // The view gets a GetAddressModel here and a BaseModel from deleteAddress, so
                    // it can tell the two results apart by type.
                    baseViewInterface.updateView(obj);
                }

            });
        }
        // The dialog is shown before the request starts so it is up while the response is pending.
        baseViewInterface.showDialog();
        getMarketDao.getData(Config.getInstance(mContext).getURL_getAddress());
    }

    @Override
    public void deleteAddress(String addressId) {
        if (basemodelDao == null) {
            basemodelDao = new GetDataDAO<BaseModel>(mContext,
                    BaseModel.class, new DefaultAOCallBack<BaseModel>(
                    baseViewInterface, mContext) {
                @Override
                public void dealWithSuccess(BaseModel obj) {
                    baseViewInterface.updateView(obj);
                }

            });
        }
        baseViewInterface.showDialog();
        // addressId goes into the URL built by Config; it is not checked here.
        basemodelDao.getData(Config.getInstance(mContext).getURL_deleteAddress(addressId));
    }

    @Override
    public void cancelRequest() {
        // The null checks skip DAOs whose request method was never called.
        if (getMarketDao != null) {
            getMarketDao.cancelRequest();
        }
        if (basemodelDao != null) {
            basemodelDao.cancelRequest();
        }
    }
}
