/*
 * Sends a share report to a caller-supplied URL and passes the parsed ShareResultModel to the
 * view. The context doubles as the view, and the single DAO is built on the first report and
 * reused for later ones.
 */
package com.milalin.android.steelphone.ao.impl;

import android.content.Context;

import com.milalin.android.steelphone.ao.DefaultAOCallBack;
import com.milalin.android.steelphone.ao.IReportShareInfo;
import com.milalin.android.steelphone.dao.GetDataDAO;
import com.milalin.android.steelphone.entity.ShareResultModel;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;

public class ReportShareInfo implements IReportShareInfo {
	
	private Context context;
	private GetDataDAO<ShareResultModel> getData;
	private IBaseViewInterface viewInterface;
	
	public ReportShareInfo(Context context) {
		this.context = context;
		// The context must implement IBaseViewInterface; otherwise this cast throws
		// ClassCastException when the object is constructed.
		viewInterface = (IBaseViewInterface) context;
	}
	
	@Override
	public void reportShareInfo(String url) {
		if(getData==null){
			getData = new GetDataDAO<ShareResultModel>(context,ShareResultModel.class,
					new DefaultAOCallBack<ShareResultModel>(viewInterface, context) {
						
						@Override
						public void dealWithSuccess(ShareResultModel obj) {
							viewInterface.updateView(obj);
						}
					});
		}
		// No showDialog call precedes this request.
		getData.getData(url);
	}

	@Override
	public void cancelRequest() {
		if(getData!=null){
			getData.cancelRequest();
		}
	}

}
