/*
 * Runs two requests for a market table. One loads its spec list into GetMarketSpecModel; the other
 * sends a subscription and gets back a plain BaseModel. Each request has its own lazily built
 * GetDataDAO that is reused on later calls. Both success callbacks pass their result to the same
 * view's updateView, so the view has to tell the two model types apart, and cancelRequest stops
 * whichever DAOs have been created so far.
 */
package com.milalin.android.steelphone.ao.impl;

import android.content.Context;

import com.milalin.android.steelphone.ao.DefaultAOCallBack;
import com.milalin.android.steelphone.ao.IMarketSpecAO;
import com.milalin.android.steelphone.dao.GetDataDAO;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.GetMarketSpecModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;

public class MarketSpecAOImpl implements IMarketSpecAO {
	private GetDataDAO<GetMarketSpecModel> getMarketSpecDao;
	/**
	 * Kept apart from getMarketSpecDao because its response is parsed as BaseModel rather than
	 * GetMarketSpecModel; it stays null until subscriptionMarket first runs.
	 */
	private GetDataDAO<BaseModel> subscriptionMarketDao;

	private Context mContext;
	private IBaseViewInterface iViewInterface;

	public MarketSpecAOImpl(Context context, IBaseViewInterface iViewInterface) {
		mContext = context;
		this.iViewInterface = iViewInterface;
	}

	@Override
	public void getMarketSpec(String tableId) {
		if (getMarketSpecDao == null) {
			getMarketSpecDao = new GetDataDAO<>(mContext, GetMarketSpecModel.class,
					new DefaultAOCallBack<GetMarketSpecModel>(iViewInterface, mContext) {
						@Override
						public void dealWithSuccess(GetMarketSpecModel t) {
							MarketSpecAOImpl.this.iViewInterface.updateView(t);
						}
					});
		}
		iViewInterface.showDialog();
		getMarketSpecDao.getData(Config.getInstance(mContext).getURL_getMarketSpec(tableId));
	}

	@Override
	public void subscriptionMarket(String tableId, String logids) {
		if (subscriptionMarketDao == null) {
			subscriptionMarketDao = new GetDataDAO<>(mContext, BaseModel.class,
					new DefaultAOCallBack<BaseModel>(iViewInterface, mContext) {
						@Override
						public void dealWithSuccess(BaseModel t) {
							MarketSpecAOImpl.this.iViewInterface.updateView(t);
						}
					});
		}
		iViewInterface.showDialog();
		// Config builds the URL from the table id and the logids string exactly as passed; nothing
		// is checked or split here.
		subscriptionMarketDao.getData(Config.getInstance(mContext).getURL_subscriptionMarket(tableId, logids));
	}

	@Override
	public void cancelRequest() {
		// Each DAO is checked on its own because either one may never have been created.
		if (getMarketSpecDao != null) {
			getMarketSpecDao.cancelRequest();
		}
		if (subscriptionMarketDao != null) {
			subscriptionMarketDao.cancelRequest();
		}
	}

}
