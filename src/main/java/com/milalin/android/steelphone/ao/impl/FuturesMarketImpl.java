/*
 * Requests futures market data from a URL given by the caller and passes the parsed
 * FuturesMarketModel to an IListViewInterface. onLoad runs on every outcome, and failRollBack
 * follows false or exception replies.
 */
package com.milalin.android.steelphone.ao.impl;

import android.content.Context;

import com.milalin.android.steelphone.ao.DefaultAOCallBack;
import com.milalin.android.steelphone.ao.IFuturesMarket;
import com.milalin.android.steelphone.dao.GetDataDAO;
import com.milalin.android.steelphone.entity.FuturesMarketModel;
import com.milalin.android.steelphone.view.interview.IListViewInterface;

public class FuturesMarketImpl implements IFuturesMarket {
	
	private GetDataDAO<FuturesMarketModel> getDataDao;
	private IListViewInterface viewInterface;
	private Context context;
	public FuturesMarketImpl(Context context,IListViewInterface viewInterface){
		this.context=context;
		this.viewInterface = viewInterface;
	}
	@Override
	public void getFutureMarketData(String url) {
		// The DAO is created only once and reused for later URLs, so its callback stays bound to
		// the view passed to the constructor.
		if (getDataDao == null) {
			getDataDao = new GetDataDAO<FuturesMarketModel>(context,
					FuturesMarketModel.class,
					new DefaultAOCallBack<FuturesMarketModel>(viewInterface,
							context) {

						@Override
						public void dealWithSuccess(FuturesMarketModel obj) {
							viewInterface.onLoad();
							viewInterface.updateView(obj);
						}

						@Override
						public void dealWithFalse(String desc) {
							super.dealWithFalse(desc);
							viewInterface.onLoad();
							viewInterface.failRollBack();
						}
						
						@Override
						public void dealWithException(String desc) {
							super.dealWithException(desc);
							viewInterface.onLoad();
							viewInterface.failRollBack();
						}
					});
		}
			viewInterface.showDialog();
			getDataDao.getData(url);
	}
	@Override
	public void cancelRequest() {
		// The DAO is null until the first fetch, so cancelling before any request does nothing.
		if (getDataDao != null) {
			getDataDao.cancelRequest();
		}
	}

	
	
}
