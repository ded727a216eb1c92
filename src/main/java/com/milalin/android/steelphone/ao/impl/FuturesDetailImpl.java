/*
 * Fetches futures detail data from a caller-supplied URL and delivers it to a view that is the
 * Context itself, cast to IListViewInterface. Success calls onLoad then updateView. False and
 * exception replies run the default handling, then onLoad and failRollBack.
 */
package com.milalin.android.steelphone.ao.impl;

import android.content.Context;

import com.milalin.android.steelphone.ao.DefaultAOCallBack;
import com.milalin.android.steelphone.ao.IFuturesDetail;
import com.milalin.android.steelphone.dao.GetDataDAO;
import com.milalin.android.steelphone.entity.FuturesDetailModel;
import com.milalin.android.steelphone.view.interview.IListViewInterface;

public class FuturesDetailImpl implements IFuturesDetail {

	private GetDataDAO<FuturesDetailModel> getData;
	private IListViewInterface viewInterface;
	private Context context;

	/**
	 * The context must implement IListViewInterface; otherwise the cast throws ClassCastException
	 * when the object is constructed.
	 */
	public FuturesDetailImpl(Context context){
		this.context = context;
		this.viewInterface = (IListViewInterface)context;
		
	}
	@Override
	public void getFuturesDetailData(String url) {
		// A new DAO is created on every call and overwrites getData, which cancelRequest then
		// uses.
		getData = new GetDataDAO<FuturesDetailModel>(context,
				FuturesDetailModel.class,
				new DefaultAOCallBack<FuturesDetailModel>(viewInterface,
						context) {

					@Override
					public void dealWithSuccess(FuturesDetailModel obj) {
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
		viewInterface.showDialog();
		getData.getData(url);
	}

	@Override
	public void cancelRequest() {
		if (getData != null) {
			getData.cancelRequest();
		}
	}

}
