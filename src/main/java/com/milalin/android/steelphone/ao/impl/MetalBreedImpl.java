/*
 * Loads metal breed data from a URL supplied by the caller and passes the parsed MetalBreedModel
 * to the view's updateView. The view is the Context itself, cast in the constructor.
 */
package com.milalin.android.steelphone.ao.impl;

import android.content.Context;

import com.milalin.android.steelphone.ao.DefaultAOCallBack;
import com.milalin.android.steelphone.ao.IMetalBreedAO;
import com.milalin.android.steelphone.dao.GetDataDAO;
import com.milalin.android.steelphone.entity.MetalBreedModel;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;

public class MetalBreedImpl implements IMetalBreedAO {
    private Context context;
    private GetDataDAO<MetalBreedModel> getDataDAO;
    private IBaseViewInterface viewInterface;

    public MetalBreedImpl(Context context) {
        this.context = context;
        // The Context must implement IBaseViewInterface, or this cast throws ClassCastException
        // when the object is built.
        this.viewInterface = (IBaseViewInterface) context;
    }

    @Override
    public void getMetalBreed(String url) {
        // A new DAO and callback are built on every call and replace the previous reference; the
        // url is used as given, not built by Config.
        getDataDAO = new GetDataDAO<>(context, MetalBreedModel.class,
                new DefaultAOCallBack<MetalBreedModel>(viewInterface, context) {
                    @Override
                    public void dealWithSuccess(MetalBreedModel t) {
                        MetalBreedImpl.this.viewInterface.updateView(t);
                    }
                });
        viewInterface.showDialog();
        getDataDAO.getData(url);
    }
}
