/*
 * Loads city list data from a caller-supplied URL into the view, which is the same object as the
 * context passed to the constructor. The DAO is built on the first request and reused afterwards.
 */
package com.milalin.android.steelphone.ao.impl;

import android.content.Context;

import com.milalin.android.steelphone.ao.DefaultAOCallBack;
import com.milalin.android.steelphone.ao.ICityList;
import com.milalin.android.steelphone.dao.GetDataDAO;
import com.milalin.android.steelphone.entity.CitysData;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;

public class CityListImpl implements ICityList {
    private Context context;
    private IBaseViewInterface viewInterface;
    private GetDataDAO<CitysData> getDataDao;

    public CityListImpl(Context context) {
        this.context = context;
        // Construction throws ClassCastException unless the context also implements
        // IBaseViewInterface.
        this.viewInterface = (IBaseViewInterface) context;
    }

    @Override
    public void getCityList(String url) {
        if (getDataDao == null) {
            getDataDao = new GetDataDAO<CitysData>(context, CitysData.class,
                    new DefaultAOCallBack<CitysData>(viewInterface, context) {
                        @Override
                        public void dealWithSuccess(CitysData obj) {
                            viewInterface.updateView(obj);
                        }
                    });
        }
        // The dialog is shown before every request, including repeat requests through the reused
        // DAO.
        viewInterface.showDialog();
        getDataDao.getData(url);
    }

    @Override
    public void cancelRequest() {
        // With no braces, the null check guards only this cancel call.
        if (getDataDao != null)
            getDataDao.cancelRequest();

    }
}
