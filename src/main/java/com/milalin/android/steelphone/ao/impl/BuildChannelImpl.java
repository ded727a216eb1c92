/*
 * Loads channel build data from a caller-supplied URL and passes the parsed model to the view. The
 * context also serves as the view, and each request builds a new DAO.
 */
package com.milalin.android.steelphone.ao.impl;

import android.content.Context;

import com.milalin.android.steelphone.ao.DefaultAOCallBack;
import com.milalin.android.steelphone.ao.IBuildChannel;
import com.milalin.android.steelphone.dao.GetDataDAO;
import com.milalin.android.steelphone.entity.BuildChannelModel;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;

public class BuildChannelImpl implements IBuildChannel {
    private Context context;
    private IBaseViewInterface viewInterface;

    private GetDataDAO<BuildChannelModel> getData;

    public BuildChannelImpl(Context context) {
        this.context = context;
        // The context must implement IBaseViewInterface, or this cast throws ClassCastException
        // when the object is constructed.
        this.viewInterface = (IBaseViewInterface) context;
    }

    @Override
    public void getBuildChannel(String url) {
        // Each call replaces the field, so cancelRequest reaches only the latest request's DAO.
        getData = new GetDataDAO<BuildChannelModel>(context, BuildChannelModel.class, new DefaultAOCallBack<BuildChannelModel>(viewInterface, context) {
            @Override
            public void dealWithSuccess(BuildChannelModel obj) {
                viewInterface.updateView(obj);
            }

        });
        viewInterface.showDialog();
        getData.getData(url);
    }

    @Override
    public void cancelRequest() {
        if (getData != null) {
            getData.cancelRequest();
        }
    }
}
