/*
 * Sends an address change to the server through one DAO, created on first use, whose callback
 * passes the parsed BaseModel to the view's updateView. Config assembles the request URL from all
 * five address fields, and cancelRequest stops the request if the DAO exists.
 */
package com.milalin.android.steelphone.ao.impl;

import android.content.Context;

import com.milalin.android.steelphone.ao.DefaultAOCallBack;
import com.milalin.android.steelphone.ao.IAleterAddressAO;
import com.milalin.android.steelphone.dao.GetDataDAO;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;

public class AleterAddressImpl implements IAleterAddressAO {
    private Context mContext;
    private GetDataDAO<BaseModel> basemodelDao;

    private IBaseViewInterface baseViewInterface;

    public AleterAddressImpl(IBaseViewInterface baseViewInterface, Context context) {
        this.mContext = context;
        this.baseViewInterface = baseViewInterface;
    }

    @Override
    public void aleterAddress(String id, String receiver, String address, String postcode, String linkPhone) {
        // Built on the first call and reused; until then cancelRequest has nothing to cancel.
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
        baseViewInterface.dismissDialog();
        // All five values go into the URL unchanged; none is checked for null or empty here.
        basemodelDao.getData(Config.getInstance(mContext).getURL_alterAddress(id, receiver, address, postcode, linkPhone));

    }

    @Override
    public void cancelRequest() {
        if (basemodelDao != null) {
            basemodelDao.cancelRequest();
        }
    }
}
