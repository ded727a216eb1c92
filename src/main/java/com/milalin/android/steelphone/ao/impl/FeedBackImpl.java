/*
 * Sends a user message (cellphone, phone, content) to the server through a lazily created
 * BaseModel GetDataDAO and reports the parsed reply to the IBaseViewInterface.
 */
package com.milalin.android.steelphone.ao.impl;

import android.content.Context;

import com.milalin.android.steelphone.ao.DefaultAOCallBack;
import com.milalin.android.steelphone.ao.IFeedBackAO;
import com.milalin.android.steelphone.dao.GetDataDAO;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;

public class FeedBackImpl implements IFeedBackAO{
	private Context mContext;
	private IBaseViewInterface baseViewInterface;
	private GetDataDAO<BaseModel> basemodelDao;


	public FeedBackImpl(IBaseViewInterface baseViewInterface,Context mContext){ 
		this.mContext  = mContext;
		this.baseViewInterface = baseViewInterface;
	}
	@Override
	public void saveAppMessage(String cellphone, String phone, String content) {
		// Created on the first send and reused after that. Only success is overridden, leaving
		// failures to DefaultAOCallBack.
		if(basemodelDao == null){
			basemodelDao = new GetDataDAO<BaseModel>(mContext, BaseModel.class, new DefaultAOCallBack<BaseModel>(baseViewInterface, mContext) {

				@Override
				public void dealWithSuccess(BaseModel obj) {
					baseViewInterface.updateView(obj);
				}

			});
		}
		
		baseViewInterface.showDialog();
		basemodelDao.getData(Config.getInstance(mContext).getURL_saveAppMessage(cellphone, phone, content));
	}

	@Override
	public void cancelRequest() {
		// Does nothing if no message was ever sent, because the DAO is still null.
		if(basemodelDao != null)
			basemodelDao.cancelRequest();
	}


}
