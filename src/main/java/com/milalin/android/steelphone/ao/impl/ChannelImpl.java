/*
 * Loads channel data from a URL the caller passes in, through one DAO built on first use and
 * reused afterwards. Each call shows the view's dialog and then sends the request, and the success
 * callback hands the ChannelModel to updateView.
 */
package com.milalin.android.steelphone.ao.impl;

import android.content.Context;

import com.milalin.android.steelphone.ao.DefaultAOCallBack;
import com.milalin.android.steelphone.ao.IChannels;
import com.milalin.android.steelphone.dao.GetDataDAO;
import com.milalin.android.steelphone.entity.ChannelModel;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;

public class ChannelImpl implements IChannels {
    private IBaseViewInterface viewInterface;
    private Context context;
    private GetDataDAO<ChannelModel> getChannelData;

    public ChannelImpl(Context context, IBaseViewInterface viewInterface) {
        this.context = context;
        this.viewInterface = viewInterface;
    }

    @Override
    public void getChannel(String url) {
        // The callback is bound once, so later calls with other URLs share it and the same view.
        if (getChannelData == null) {
            getChannelData = new GetDataDAO<ChannelModel>(context, ChannelModel.class, new DefaultAOCallBack<ChannelModel>(viewInterface, context) {
                @Override
                public void dealWithSuccess(ChannelModel obj) {
                    viewInterface.updateView(obj);
                }
            });
        }
        viewInterface.showDialog();
        getChannelData.getData(url);
    }

    @Override
    public void cancelRequest() {
        // Null when getChannel has not yet run, in which case nothing is cancelled.
        if (getChannelData != null) {
            getChannelData.cancelRequest();
        }
    }
}
