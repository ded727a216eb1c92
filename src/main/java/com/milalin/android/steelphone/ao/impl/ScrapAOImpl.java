/*
 * Loads channel data, a market result and recommended SMS packs, and subscribes to packs, for one
 * view. Each request method lazily creates its own GetDataDAO typed to the response model, then
 * shows the dialog and requests a URL built by Config. Every success callback forwards the parsed
 * object to updateView unchanged, so all four results reach the view through that one method.
 * cancelRequest cancels the DAOs that exist at that moment.
 */
package com.milalin.android.steelphone.ao.impl;

import android.content.Context;

import com.milalin.android.steelphone.ao.DefaultAOCallBack;
import com.milalin.android.steelphone.ao.IScrapAO;
import com.milalin.android.steelphone.dao.GetDataDAO;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.GetFgChannelModel;
import com.milalin.android.steelphone.entity.ListSmsPack;
import com.milalin.android.steelphone.entity.OutOreModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;

public class ScrapAOImpl implements IScrapAO {

	/**
	 * Parses the market response as OutOreModel; it is set on the first getFGHQMarket call.
	 */
	private GetDataDAO<OutOreModel> getDataDAO;
	private GetDataDAO<GetFgChannelModel> getFgChannelDAO;
	private Context mContext;
	private IBaseViewInterface viewInterface;
	private GetDataDAO<ListSmsPack> getSmsDAO;
	/**
	 * Subscription responses are parsed as BaseModel rather than as a dedicated model.
	 */
	private GetDataDAO<BaseModel> baseModelDao;
	
	public ScrapAOImpl(Context mContext, IBaseViewInterface viewInterface) {
		this.mContext = mContext;
		this.viewInterface = viewInterface;
	}

	@Override
	public void getFgChannel() {
		if(null==getFgChannelDAO) {
			getFgChannelDAO = new GetDataDAO<GetFgChannelModel>(mContext,
					GetFgChannelModel.class,
					new DefaultAOCallBack<GetFgChannelModel>(viewInterface, mContext) {

						@Override
						public void dealWithSuccess(GetFgChannelModel obj) {
							viewInterface.updateView(obj);
						}

					});
		}
		viewInterface.showDialog();
		getFgChannelDAO.getData(Config.getInstance(mContext)
				.getURL_getFgChannel());
	}

	@Override
	public void getFGHQMarket() {
		if (null == getDataDAO) {
			getDataDAO = new GetDataDAO<OutOreModel>(mContext, OutOreModel.class,
					new DefaultAOCallBack<OutOreModel>(viewInterface,mContext) {
						@Override
						public void dealWithSuccess(OutOreModel obj) {
							viewInterface.updateView(obj);
						}

					});
		}
		viewInterface.showDialog();
		getDataDAO.getData(Config.getInstance(mContext).getURL_getFGHQMarket());
	}

	@Override
	public void getFgRecommendSms(String page, String size) {
		if(null==getSmsDAO) {
			getSmsDAO = new GetDataDAO<ListSmsPack>(mContext, ListSmsPack.class,
					new DefaultAOCallBack<ListSmsPack>(viewInterface,mContext) {

						@Override
						public void dealWithSuccess(ListSmsPack obj) {
							viewInterface.updateView(obj);
						}
						
					});
		}
		viewInterface.showDialog();
		// page and size pass through as strings; the paging values are not checked here.
		getSmsDAO.getData(Config.getInstance(mContext).getURL_getFgRecommendSms(page, size));
	}

	@Override
	public void subscriptionFgSmsByPackId(String packId) {
		if(null==baseModelDao) {
			baseModelDao = new GetDataDAO<BaseModel>(mContext, BaseModel.class,
					new DefaultAOCallBack<BaseModel>(viewInterface, mContext) {
						@Override
						public void dealWithSuccess(BaseModel obj) {
							viewInterface.updateView(obj);
						}
					});
		}
		viewInterface.showDialog();
		// packId goes straight into the subscription URL.
		baseModelDao.getData(Config.getInstance(mContext).getURL_subscriptionFgSmsByPackId(packId));
	}

	@Override
	public void cancelRequest() {
		// Each DAO stays null until its method runs once, so these checks avoid a
		// NullPointerException for operations that were never used.
		if(null!=getFgChannelDAO) {
			getFgChannelDAO.cancelRequest();
		}
		if(null!=getDataDAO) {
			getDataDAO.cancelRequest();
		}
		if(null!=getSmsDAO) {
			getSmsDAO.cancelRequest();
		}
		if(null!=baseModelDao) {
			baseModelDao.cancelRequest();
		}
	}

}
