/*
 * Fetches market chart data for one spec id and hands the parsed GetMarketChartModel to the view's
 * updateView. A single GetDataDAO is built on the first request and reused afterwards, so its
 * callback stays bound to the view given in the constructor, and cancelRequest can only stop it
 * once it exists.
 */
package com.milalin.android.steelphone.ao.impl;

import android.content.Context;

import com.milalin.android.steelphone.ao.DefaultAOCallBack;
import com.milalin.android.steelphone.ao.IMarketChartAO;
import com.milalin.android.steelphone.dao.GetDataDAO;
import com.milalin.android.steelphone.entity.GetMarketChartModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;

public class MarketChartAOImpl implements IMarketChartAO {

	/**
	 * Null until getMarketChart first runs, which is why cancelRequest checks it before
	 * cancelling.
	 */
	private GetDataDAO<GetMarketChartModel> getMarketChartDao;

	private Context mContext;
	private IBaseViewInterface iBaseViewInterface;

	public MarketChartAOImpl(Context context, IBaseViewInterface iBaseViewInterface) {
		mContext = context;
		this.iBaseViewInterface = iBaseViewInterface;
	}

	@Override
	public void getMarketChart(String specsId) {
		if (getMarketChartDao == null) {
			getMarketChartDao = new GetDataDAO<>(mContext, GetMarketChartModel.class,
					new DefaultAOCallBack<GetMarketChartModel>(iBaseViewInterface, mContext) {

						@Override
						public void dealWithSuccess(GetMarketChartModel t) {
							MarketChartAOImpl.this.iBaseViewInterface.updateView(t);
						}

					});
		}
		iBaseViewInterface.showDialog();
		// Later calls reuse the same DAO and callback; only the URL changes, built by Config from
		// specsId.
		getMarketChartDao.getData(Config.getInstance(mContext).getURL_getMarketChart(specsId));
	}

	@Override
	public void cancelRequest() {
		if (getMarketChartDao != null) {
			getMarketChartDao.cancelRequest();
		}
	}

}
