/*
 * Fetches the breed list and the market breed list, and sends breed subscription changes, for one
 * view. Each operation lazily builds its own GetDataDAO on the first call, with a callback that
 * forwards the parsed model to updateView. It then shows the dialog and requests a URL from
 * Config. The market breed URL comes from Config.getURL_Domain with an endpoint name, while the
 * other two use dedicated Config getters.
 */
package com.milalin.android.steelphone.ao.impl;

import android.content.Context;

import com.milalin.android.steelphone.ao.DefaultAOCallBack;
import com.milalin.android.steelphone.ao.ISubBreedsAO;
import com.milalin.android.steelphone.dao.GetDataDAO;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.GetBreedsModel;
import com.milalin.android.steelphone.entity.GetMarketBreedModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;

public class SubBreedsAOImpl implements ISubBreedsAO {

	private Context mContext;
	private IBaseViewInterface iViewInterface;
	private GetDataDAO<GetBreedsModel> getBreedsDao;
	/**
	 * The subscription reply is parsed as BaseModel, so the view receives only the base response
	 * type.
	 */
	private GetDataDAO<BaseModel> subscriptBreedDao;
	private GetDataDAO<GetMarketBreedModel> getMarketBreedDao;
	
	public SubBreedsAOImpl(Context mContext, 
			IBaseViewInterface iViewInterface) {
		this.mContext = mContext;
		this.iViewInterface = iViewInterface;
	}
	
	@Override
	public void getBreeds() {
		if(null==getBreedsDao) {
			getBreedsDao = new GetDataDAO<GetBreedsModel>(mContext,GetBreedsModel.class,
					new DefaultAOCallBack<GetBreedsModel>(iViewInterface, mContext) {
						@Override
						public void dealWithSuccess(GetBreedsModel obj) {
							iViewInterface.updateView(obj);
						}
			});
		}
		iViewInterface.showDialog();
		getBreedsDao.getData(Config.getInstance(mContext).getURL_getBreeds());
	}

	@Override
	public void subscriptBreed(String ids, String flag) {
		if(null==subscriptBreedDao) {
			subscriptBreedDao = new GetDataDAO<BaseModel>(mContext, BaseModel.class, 
					new DefaultAOCallBack<BaseModel>(iViewInterface, mContext) {
						@Override
						public void dealWithSuccess(BaseModel obj) {
							iViewInterface.updateView(obj);
						}
			});
		}
		iViewInterface.showDialog();
		// ids and flag are forwarded as given; how they appear in the URL is decided by Config.
		subscriptBreedDao.getData(Config.getInstance(mContext).getURL_subscriptBreed(ids, flag));
	}
	
	@Override
	public void getMarketBreed() {
		if (null==getMarketBreedDao) {
			getMarketBreedDao = new GetDataDAO<GetMarketBreedModel>(mContext,
					GetMarketBreedModel.class,
					new DefaultAOCallBack<GetMarketBreedModel>(iViewInterface,
							mContext) {
						@Override
						public void dealWithSuccess(GetMarketBreedModel obj) {
							iViewInterface.updateView(obj);
						}
					});
		}
		iViewInterface.showDialog();
		// The endpoint name is passed to getURL_Domain as a literal string.
		getMarketBreedDao.getData(Config.getInstance(mContext).getURL_Domain(
				"getMarketBreed"));
	}
	
	@Override
	public void cancelRequest() {
		// The null checks cover operations that have not yet been called on this instance.
		if(null!=getBreedsDao) {
			getBreedsDao.cancelRequest();
		}
		if(null!=subscriptBreedDao) {
			subscriptBreedDao.cancelRequest();
		}
		if(null!=getMarketBreedDao) {
			getMarketBreedDao.cancelRequest();
		}
	}

}
