/*
 * Runs two server calls for a payment flow: one fetches data parsed as WXPayModel and the other a
 * result parsed as WXPayResultModel, both at URLs the caller supplies. The context is also the
 * view, and each DAO is built on first use and then reused.
 */
package com.milalin.android.steelphone.ao.impl;

import android.content.Context;

import com.milalin.android.steelphone.ao.DefaultAOCallBack;
import com.milalin.android.steelphone.ao.IWXPay;
import com.milalin.android.steelphone.dao.GetDataDAO;
import com.milalin.android.steelphone.entity.WXPayModel;
import com.milalin.android.steelphone.entity.WXPayResultModel;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;

public class WXPayImpl implements IWXPay {

	private Context context;
	private IBaseViewInterface viewInterface;
	private GetDataDAO<WXPayModel> getPrepayIdData;
	private GetDataDAO<WXPayResultModel> getResultData;
	
	public WXPayImpl(Context context){
		this.context = context;
		// Construction throws ClassCastException unless the context implements IBaseViewInterface.
		viewInterface = (IBaseViewInterface) context;
	}
	
	@Override
	public void getPrepayId(String url) {
		if(getPrepayIdData==null){
			getPrepayIdData = new GetDataDAO<WXPayModel>(context,WXPayModel.class,
					new DefaultAOCallBack<WXPayModel>(viewInterface, context) {
						@Override
						public void dealWithSuccess(WXPayModel obj) {
							viewInterface.updateView(obj);
						}
			});
		}
		viewInterface.showDialog();
		getPrepayIdData.getData(url);
	}
	
	@Override
	public void getPayResult(String url) {
		if(getResultData==null){
			getResultData = new GetDataDAO<WXPayResultModel>(context, WXPayResultModel.class,
					new DefaultAOCallBack<WXPayResultModel>(viewInterface, context) {
						@Override
						public void dealWithSuccess(WXPayResultModel obj) {
							viewInterface.updateView(obj);
						}
			});
		}
		// Unlike getPrepayId, this method shows no dialog before the result request.
		getResultData.getData(url);
	}
	
	@Override
	public void cancelRequest() {
		// Either DAO may still be null if its method was never called.
		if(getPrepayIdData!=null){
			getPrepayIdData.cancelRequest();
		}
		if(getResultData!=null){
			getResultData.cancelRequest();
		}
	}

}
