/*
 * Requests market prices, market detail and comment saves from the server for one view. Each of
 * the three operations owns one lazily created GetDataDAO typed to its response model. The first
 * call builds it with a callback that forwards the parsed object to updateView, and later calls
 * reuse it. Each request shows the dialog before calling getData with a URL that Config assembles
 * from the arguments. The detail and comment callbacks dismiss the dialog before updating the
 * view, while the market callback only updates it.
 */
package com.milalin.android.steelphone.ao.impl;

import android.content.Context;

import com.milalin.android.steelphone.ao.DefaultAOCallBack;
import com.milalin.android.steelphone.ao.IPriceAO;
import com.milalin.android.steelphone.dao.GetDataDAO;
import com.milalin.android.steelphone.entity.GetMarKetDetailModel;
import com.milalin.android.steelphone.entity.GetMarketModel;
import com.milalin.android.steelphone.entity.SaveCommentModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;

public class PriceImpl implements IPriceAO {

	private GetDataDAO<GetMarketModel> getMarketDao;
	private Context mContext;
	private IBaseViewInterface iViewInterface;
	private GetDataDAO<GetMarKetDetailModel> getDetailDao;
	private GetDataDAO<SaveCommentModel> getSaveCommentDao;
	
	public PriceImpl(Context mContext, IBaseViewInterface iViewInterface) {
		this.mContext = mContext;
		this.iViewInterface = iViewInterface;
	}
	
	/**
	 * 获取城市市场价
	 * @param breedId
	 * @param breedName
	 * @param cityId
	 * @param cityName
	 * @param marketId
	 * @param tableId
	 * @param isSub 是否包含订阅品种
	 */
	@Override
	public void getBreed(String breedId, String breedName, String cityId,
			String cityName, String marketId, String tableId, String isSub) {
		// Built once; the callback captures iViewInterface, so later calls keep delivering results
		// to the same view.
		if(null==getMarketDao) {
			getMarketDao = new GetDataDAO<GetMarketModel>(mContext,GetMarketModel.class,
					new DefaultAOCallBack<GetMarketModel>(iViewInterface,mContext) {
						@Override
						public void dealWithSuccess(GetMarketModel obj) {
							iViewInterface.updateView(obj);
						}
			});
		}
		iViewInterface.showDialog();
		// All seven arguments, including isSub, go to Config unchanged; no validation happens
		// here.
		getMarketDao.getData(Config.getInstance(mContext).getURL_getMarket(
				breedId, breedName, cityId, cityName, marketId, tableId, isSub));
	}

	@Override
	public void getMarketDetail(final String tableId, final String marketId) {
		if(null==getDetailDao) {
			getDetailDao = new GetDataDAO<GetMarKetDetailModel>(mContext,
					GetMarKetDetailModel.class, new DefaultAOCallBack<GetMarKetDetailModel>(
							iViewInterface,mContext){
						@Override
						public void dealWithSuccess(GetMarKetDetailModel obj) {
							// The dialog is dismissed first, so the view receives the detail only
							// after the dismiss call.
							iViewInterface.dismissDialog();
							iViewInterface.updateView(obj);
						}
			});
		}
		iViewInterface.showDialog();
		getDetailDao.getData(Config.getInstance(mContext).getURL_marketDetail(tableId, marketId));
	}

	@Override
	public void saveComment(String type, String objectId, String content,
			String channel) {
		if(null==getSaveCommentDao) {
			getSaveCommentDao = new GetDataDAO<SaveCommentModel>(mContext, 
					SaveCommentModel.class, new DefaultAOCallBack<SaveCommentModel>(
							iViewInterface, mContext){
						@Override
						public void dealWithSuccess(SaveCommentModel obj) {
							iViewInterface.dismissDialog();
							iViewInterface.updateView(obj);
						}
			});
		}
		iViewInterface.showDialog();
		// The comment text and channel are passed as they are; no encoding is applied in this
		// method.
		getSaveCommentDao.getData(Config.getInstance(mContext).getURL_saveComment(type, objectId, content, 
				channel));
	}

	@Override
	public void cancelRequest() {
		// The null checks skip operations that were never called, since their DAOs are only
		// created on first use.
		if(null!=getMarketDao) {
			getMarketDao.cancelRequest();
		}
		if(null!=getSaveCommentDao) {
			getSaveCommentDao.cancelRequest();
		}
		if(null!=getDetailDao) {
			getDetailDao.cancelRequest();
		}
	}

}
