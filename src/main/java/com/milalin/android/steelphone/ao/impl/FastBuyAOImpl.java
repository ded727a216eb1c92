/*
 * Turns fast-buy and app SMS actions from a list screen into server requests. Each public method
 * builds its URL through Config, shows the view's dialog, then passes the URL (or form data and
 * files) to a GetDataDAO whose callback reports to the same IListViewInterface. The three DAOs are
 * created lazily and kept in fields, one per response model, so later calls reuse them and
 * cancelRequest can stop whichever exist. The two list requests also call onLoad, and call
 * failRollBack on failure.
 */
package com.milalin.android.steelphone.ao.impl;

import android.content.Context;

import com.milalin.android.steelphone.ao.DefaultAOCallBack;
import com.milalin.android.steelphone.ao.IFastBuyAO;
import com.milalin.android.steelphone.dao.GetDataDAO;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.ListAppSmsModel;
import com.milalin.android.steelphone.entity.ListFastBuyModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.view.interview.IListViewInterface;

import java.io.File;
import java.util.Map;

public class FastBuyAOImpl implements IFastBuyAO{
	private Context mContext;
	private IListViewInterface iViewInterface;
	/**
	 * Shared by every action whose reply is a plain BaseModel. Its one callback gets only the
	 * parsed model, so the view receives the same updateView call whichever action answered.
	 */
	private GetDataDAO<BaseModel> baseModelDao;
	private GetDataDAO<ListFastBuyModel> getFastBuyDao;
	private GetDataDAO<ListAppSmsModel> listAppSmsDao;
	
	public FastBuyAOImpl(Context mContext,IListViewInterface iViewInterface){
		this.mContext = mContext;
		this.iViewInterface = iViewInterface;
	}
	
	/**
	 * Sends datas and files through uploadFile instead of encoding them in a URL. The reply
	 * arrives at the shared BaseModel callback.
	 */
	@Override
	public void saveFastBuy(Map<String, String> datas,Map<String, File> files) {
		if (baseModelDao == null) {
			baseModelDao = getBaseModelDao();
		}
		iViewInterface.showDialog();
		baseModelDao.uploadFile(Config.getInstance(mContext).getURL_saveFastbuy(), datas, files);
		
		
	}

	/**
	 * Overload that puts id and content into the URL built by Config and sends it as a plain
	 * getData request.
	 */
	@Override
	public void saveFastBuy(String id, String content) {
		if (baseModelDao == null) {
			baseModelDao = getBaseModelDao();
		}
		iViewInterface.showDialog();
		baseModelDao.getData(Config.getInstance(mContext).getURL_saveFastbuys(id, content));
	}

	@Override
	public void listFastbuy(String type, String condition, String title, String page, String size) {
		if (getFastBuyDao == null) {
			// Built on the first list call and reused for every later page.
			getFastBuyDao = new GetDataDAO<ListFastBuyModel>(mContext, ListFastBuyModel.class, new DefaultAOCallBack<ListFastBuyModel>(iViewInterface, mContext) {
				
				@Override
				public void dealWithSuccess(ListFastBuyModel obj) {
					// onLoad runs before updateView here and before failRollBack on failure or
					// exception, so it is reached on all three outcomes.
					iViewInterface.onLoad();
					iViewInterface.updateView(obj);
					
				}

				@Override
				public void dealWithFalse(String desc) {
					// super runs first, so DefaultAOCallBack's own failure handling happens before
					// the view rolls back.
					super.dealWithFalse(desc);
					iViewInterface.onLoad();
					iViewInterface.failRollBack();
				}
				
				@Override
				public void dealWithException(String desc) {
					super.dealWithException(desc);
					iViewInterface.onLoad();
					iViewInterface.failRollBack();

				}
			});
		}
		iViewInterface.showDialog();
		getFastBuyDao.getData(Config.getInstance(mContext).getURL_listFastbuy(type, condition, title, page, size));
	}

	@Override
	public void deleteFastbuy(String id) {
		if (baseModelDao == null) {
			baseModelDao = getBaseModelDao();
		}
		iViewInterface.showDialog();
		baseModelDao.getData(Config.getInstance(mContext).getURL_deleteFastbuy(id));
	}

	@Override
	public void finishFastbuy(String id) {
		if (baseModelDao == null) {
			baseModelDao = getBaseModelDao();
		}
		iViewInterface.showDialog();
		baseModelDao.getData(Config.getInstance(mContext).getURL_finishFastbuy(id));
		
	}

	@Override
	public void saveAppSms(String receivePhone, String content) {
		if (baseModelDao == null) {
			baseModelDao = getBaseModelDao();
		}
		iViewInterface.showDialog();
		baseModelDao.getData(Config.getInstance(mContext).getURL_saveAppSms(receivePhone, content));
	}

	@Override
	public void listAppSms(String page, String size) {
		if (listAppSmsDao == null) {
			listAppSmsDao = new GetDataDAO<ListAppSmsModel>(mContext, ListAppSmsModel.class, new DefaultAOCallBack<ListAppSmsModel>(iViewInterface, mContext) {
				
				@Override
				public void dealWithSuccess(ListAppSmsModel obj) {
					iViewInterface.onLoad();
					iViewInterface.updateView(obj);
					
				}

				@Override
				public void dealWithFalse(String desc) {
					super.dealWithFalse(desc);
					iViewInterface.onLoad();
					iViewInterface.failRollBack();
				}
				
				@Override
				public void dealWithException(String desc) {
					super.dealWithException(desc);
					iViewInterface.onLoad();
					iViewInterface.failRollBack();
				}
			});
		}
		iViewInterface.showDialog();
		listAppSmsDao.getData(Config.getInstance(mContext).getURL_listAppSms(page, size));
	}

	@Override
	public void deleteAppSms(String ids) {
		if (baseModelDao == null) {
			baseModelDao = getBaseModelDao();
		}
		iViewInterface.showDialog();
		baseModelDao.getData(Config.getInstance(mContext).getURL_deleteAppSms(ids));
	}
	
	/**
	 * Builds a new DAO, stores it in baseModelDao and returns it. Only success is overridden, so
	 * false and exception replies get DefaultAOCallBack's handling alone. Callers null-check
	 * first, so it normally runs once.
	 */
	private GetDataDAO<BaseModel> getBaseModelDao(){
		baseModelDao = new GetDataDAO<BaseModel>(mContext, BaseModel.class, new DefaultAOCallBack<BaseModel>(iViewInterface, mContext) {
			
			@Override
			public void dealWithSuccess(BaseModel obj) {
				iViewInterface.updateView(obj);				
			}
		});
		return baseModelDao;
	}
	
	/**
	 * Each DAO stays null until its first use, hence the checks; only DAOs that exist are
	 * cancelled.
	 */
	@Override
	public void cancelRequest() {
		if (getFastBuyDao != null) {
			getFastBuyDao.cancelRequest();
		}
		if (baseModelDao != null) {
			baseModelDao.cancelRequest();
		}
		if (listAppSmsDao != null) {
			listAppSmsDao.cancelRequest();
		}
	}

}
