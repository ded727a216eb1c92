/*
 * Loads ferroalloy channel data and breed data for an IListViewInterface. The channel DAO is
 * created once and reused, while the breed DAO is rebuilt on each call with the caller's full URL.
 * Both report success with updateView only and leave failures to DefaultAOCallBack.
 */
package com.milalin.android.steelphone.ao.impl;

import android.content.Context;

import com.milalin.android.steelphone.ao.DefaultAOCallBack;
import com.milalin.android.steelphone.ao.IFerroalloysAO;
import com.milalin.android.steelphone.dao.GetDataDAO;
import com.milalin.android.steelphone.entity.GetThjChannelModel;
import com.milalin.android.steelphone.entity.MetalBreedModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.view.interview.IListViewInterface;

public class FerroalloysAOImpl implements IFerroalloysAO{
	private Context mContext;
	private IListViewInterface viewInterface;
	private GetDataDAO<GetThjChannelModel> getThjChannelDao;
	private GetDataDAO<MetalBreedModel> getDataDAO;


	public FerroalloysAOImpl(Context mContext,IListViewInterface viewInterface){
		this.mContext  = mContext;
		this.viewInterface = viewInterface;
	}
	
	
	/**
	 * The DAO is built on the first call; later calls reuse it and only show the dialog and
	 * request the Config URL again.
	 */
	@Override
	public void getThjChannel() {
		if (getThjChannelDao == null) {
			getThjChannelDao = new GetDataDAO<GetThjChannelModel>(mContext, GetThjChannelModel.class, new DefaultAOCallBack<GetThjChannelModel>(viewInterface, mContext) {
				
				@Override
				public void dealWithSuccess(GetThjChannelModel obj) {
					viewInterface.updateView(obj);
					
				}
			});
		}
		viewInterface.showDialog();
		getThjChannelDao.getData(Config.getInstance(mContext).getURL_getThjChannel());
	}

	
	
	@Override
	public void getTHJZBMarket() {
		
	}

	/**
	 * url is used as given, not built by Config. A new DAO replaces getDataDAO on each call, so
	 * cancelRequest reaches only the one from the latest call.
	 */
	@Override
	public void getThjBreed(String url) {
		getDataDAO = new GetDataDAO<MetalBreedModel>(mContext, MetalBreedModel.class, new DefaultAOCallBack<MetalBreedModel>(viewInterface, mContext){

			@Override
			public void dealWithSuccess(MetalBreedModel obj) {
				viewInterface.updateView(obj);
			}

		});
		viewInterface.showDialog();
		getDataDAO.getData(url);
	}
	

	@Override
	public void cancelRequest() {
		if (getThjChannelDao != null) {
			getThjChannelDao.cancelRequest();
		}

		if (getDataDAO != null) {
			getDataDAO.cancelRequest();
		}

	}
	
	
}
