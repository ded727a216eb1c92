/*
 * Fetches two remote data sets, a market result parsed as OutOreModel and a result for a given
 * type parsed as GetXpicModel, and hands each parsed object to the view. Each public method builds
 * its own GetDataDAO on the first call and reuses it afterwards, shows the view's dialog, then
 * requests a URL built by Config. cancelRequest stops whichever of the two DAOs exist.
 */
package com.milalin.android.steelphone.ao.impl;

import android.content.Context;

import com.milalin.android.steelphone.ao.DefaultAOCallBack;
import com.milalin.android.steelphone.ao.IOutOreAO;
import com.milalin.android.steelphone.dao.GetDataDAO;
import com.milalin.android.steelphone.entity.GetXpicModel;
import com.milalin.android.steelphone.entity.OutOreModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;

public class OutOreImpl implements IOutOreAO {

	private Context mContext;
	private IBaseViewInterface iViewInterface;
	/**
	 * Created on the first getWKMarket call and null until then, which is why cancelRequest checks
	 * it.
	 */
	private GetDataDAO<OutOreModel> getDataDAO;
	private GetDataDAO<GetXpicModel> dataDAO;
	
	public OutOreImpl(IBaseViewInterface iViewInterface,Context mContext) {
		this.mContext = mContext;
		this.iViewInterface = iViewInterface;
	}
	
	@Override
	public void getWKMarket() {
		if(null==getDataDAO) {
			getDataDAO = new GetDataDAO<OutOreModel>(mContext,
					OutOreModel.class, new DefaultAOCallBack<OutOreModel>(
							iViewInterface, mContext) {
						@Override
						public void dealWithSuccess(OutOreModel obj) {
							iViewInterface.updateView(obj);
						}
						
			});
		}
		// The dialog is shown on every call, including calls that reuse an existing DAO.
		iViewInterface.showDialog();
		getDataDAO.getData(Config.getInstance(mContext).getURL_WKMarket());
	}

	@Override
	public void getXpic(String type) {
		if(null==dataDAO) {
			dataDAO = new GetDataDAO<GetXpicModel>(mContext, GetXpicModel.class,
					new DefaultAOCallBack<GetXpicModel>(iViewInterface,mContext) {
						@Override
						public void dealWithSuccess(GetXpicModel obj) {
							iViewInterface.updateView(obj);
						}
						
					});
		}
		iViewInterface.showDialog();
		// type is passed unchanged into the URL that Config builds.
		dataDAO.getData(Config.getInstance(mContext).getURL_getXpic(type));
	}

	@Override
	public void cancelRequest() {
		if(null!=getDataDAO) {
			getDataDAO.cancelRequest();
		}
		if(null!=dataDAO) {
			dataDAO.cancelRequest();
		}
	}

}
