/*
 * Fetches breed data for a given parent breed id through one DAO, created on first use. The dialog
 * is shown before each request, and the success callback dismisses it before the model reaches
 * updateView; Config builds the URL from the id.
 */
package com.milalin.android.steelphone.ao.impl;

import android.content.Context;

import com.milalin.android.steelphone.ao.DefaultAOCallBack;
import com.milalin.android.steelphone.ao.IBreedByParentIdAO;
import com.milalin.android.steelphone.dao.GetDataDAO;
import com.milalin.android.steelphone.entity.BreedByParentIdModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;

public class BreedByParentIdImpl implements IBreedByParentIdAO {
    private GetDataDAO<BreedByParentIdModel> getDataDAO;
    private Context mContext;

    private IBaseViewInterface iViewInterface;

    public BreedByParentIdImpl(IBaseViewInterface iViewInterface, Context mContext) {
        this.mContext = mContext;
        this.iViewInterface = iViewInterface;
    }

    @Override
    public void getBreedByParentId(String breedId) {
        // Built on the first call and reused for later ids; each call just issues a new URL
        // through the same DAO.
        if (getDataDAO == null) {
            getDataDAO = new GetDataDAO<BreedByParentIdModel>(
                    mContext, BreedByParentIdModel.class,
                    new DefaultAOCallBack<BreedByParentIdModel>(
                            iViewInterface, mContext) {
                        @Override
                        public void dealWithSuccess(BreedByParentIdModel obj) {
                            // Dismissing before updateView hides the dialog before the view
                            // redraws with the new model; the failure paths are left to
                            // DefaultAOCallBack.
                            iViewInterface.dismissDialog();
                            iViewInterface.updateView(obj);
                        }
                    });
        }
        iViewInterface.showDialog();
        getDataDAO.getData(Config.getInstance(mContext).getURL_getBreedByParentId(breedId));
    }

    @Override
    public void cancelRequest() {
        // Does nothing if getBreedByParentId was never called.
        if (getDataDAO != null) {
            getDataDAO.cancelRequest();
        }
    }
}
