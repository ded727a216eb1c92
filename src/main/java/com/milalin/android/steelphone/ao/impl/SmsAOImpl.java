/*
 * Drives SMS pack screens that list, search, subscribe to, unsubscribe from, mark as read and open
 * packs. Each response type has one lazily created GetDataDAO. The list requests share
 * listSmsPackDao, and the subscribe, unsubscribe and read-notice requests share baseModelDao, so
 * whichever of those runs first decides which code path builds the DAO. List-type callbacks call
 * onLoad on success, on a false response and on an exception, and they call failRollBack on both
 * failure paths after the base handling. Every request shows the dialog first, except a blank
 * search, which only shows a toast.
 */
package com.milalin.android.steelphone.ao.impl;

import android.content.Context;

import com.milalin.android.steelphone.ao.DefaultAOCallBack;
import com.milalin.android.steelphone.ao.ISmsAO;
import com.milalin.android.steelphone.dao.GetDataDAO;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.ListSmsPack;
import com.milalin.android.steelphone.entity.MySmsPack;
import com.milalin.android.steelphone.entity.SmsContentModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.interview.IListViewInterface;

public class SmsAOImpl implements ISmsAO {

	private GetDataDAO<MySmsPack> mySmsPackDao;
	private Context mContext;
	/**
	 * An IListViewInterface, so the callbacks can use onLoad and failRollBack besides the base
	 * view methods.
	 */
	private IListViewInterface iViewInterface;
	private GetDataDAO<BaseModel> baseModelDao;
	private GetDataDAO<ListSmsPack> listSmsPackDao;
	private GetDataDAO<SmsContentModel> smsContentDao;

	public SmsAOImpl(Context mContext, IListViewInterface iViewInterface) {
		this.mContext = mContext;
		this.iViewInterface = iViewInterface;
	}

	@Override
	public void getMySms() {
		if (null == mySmsPackDao) {
			mySmsPackDao = new GetDataDAO<MySmsPack>(mContext,
					MySmsPack.class, new DefaultAOCallBack<MySmsPack>(
							iViewInterface, mContext) {
						@Override
						public void dealWithSuccess(MySmsPack obj) {
							// The order here is onLoad, then updateView, which is the reverse of
							// the list callback in getListSmsPackDao.
							iViewInterface.onLoad();
							iViewInterface.updateView(obj);
						}

						@Override
						public void dealWithFalse(String str) {
							// The super call keeps the default DefaultAOCallBack handling of a
							// false response before the list-specific steps run.
							super.dealWithFalse(str);
							iViewInterface.onLoad();
							iViewInterface.failRollBack();
						}

						@Override
						public void dealWithException(String error) {
							super.dealWithException(error);
							iViewInterface.onLoad();
							iViewInterface.failRollBack();
						}

					});
		}
		iViewInterface.showDialog();
		mySmsPackDao
				.getData(Config.getInstance(mContext).getURL_getMySms());
	}

	@Override
	public void getRecommendSms() {
		if (null == listSmsPackDao) {
			// Shared with searchSms, so recommended and searched results reach the view through
			// the same callback.
			listSmsPackDao = getListSmsPackDao();
		}
		iViewInterface.showDialog();
		listSmsPackDao.getData(Config.getInstance(mContext)
				.getURL_getRecommendSms());
	}

	@Override
	public void searchSms(String key, String page, String size) {
		// A blank key stops here with a toast asking for a search keyword; no dialog is shown and
		// no request is sent.
		if (StringUtils.isBlank(key)) {
			Tools.showToast(mContext, "请输入搜索关键字");
		} else {
			if (null == listSmsPackDao) {
				listSmsPackDao = getListSmsPackDao();
			}
			iViewInterface.showDialog();
			listSmsPackDao.getData(Config.getInstance(mContext)
					.getURL_searchSms(key, page, size));
		}
	}

	@Override
	public void subSmsPack(String packId) {
		if (null == baseModelDao) {
			// This is the same callback that unSubSmsPack and getBaseModelDao build, so it does
			// not matter which of the three methods creates the shared DAO.
			baseModelDao = new GetDataDAO<BaseModel>(mContext, BaseModel.class,
					new DefaultAOCallBack<BaseModel>(iViewInterface, mContext) {
						@Override
						public void dealWithSuccess(BaseModel obj) {
							iViewInterface.updateView(obj);
						}
					});
		}
		iViewInterface.showDialog();
		baseModelDao.getData(Config.getInstance(mContext).getURL_subSmsPack(
				packId));
	}

	@Override
	public void unSubSmsPack(String subId) {
		if(null==baseModelDao) {
			baseModelDao = new GetDataDAO<BaseModel>(mContext, BaseModel.class, 
					new DefaultAOCallBack<BaseModel>(iViewInterface, mContext){
						@Override
						public void dealWithSuccess(BaseModel obj) {
							iViewInterface.updateView(obj);
						}
			});
		}
		iViewInterface.showDialog();
		baseModelDao.getData(Config.getInstance(mContext).getURL_unSubSmsPack(subId));
	}

	@Override
	public void noticeSmsRead(String packId, String type) {
		if(null==baseModelDao) {
			// getBaseModelDao assigns the field itself, so this assignment stores the same object
			// again.
			baseModelDao = getBaseModelDao();
		}
		iViewInterface.showDialog();
		baseModelDao.getData(Config.getInstance(mContext).getURL_noticeSmsRead(packId, type));
	}
	
	@Override
	public void getSmsContent( String packId) {
		if(null==smsContentDao) {
			smsContentDao = new GetDataDAO<SmsContentModel>(mContext, SmsContentModel.class, 
					new DefaultAOCallBack<SmsContentModel>(iViewInterface,mContext) {
						@Override
						public void dealWithSuccess(SmsContentModel obj) {
							iViewInterface.updateView(obj);
						}
					});
		}
		iViewInterface.showDialog();
		smsContentDao.getData(Config.getInstance(mContext).getURL_getSmsContent(packId));
	}

	/**
	 * Creates a new list DAO, assigns it to the field and returns it in one expression; callers
	 * invoke it only while the field is null, so a single instance is kept.
	 */
	private GetDataDAO<ListSmsPack> getListSmsPackDao() {
		return listSmsPackDao =new GetDataDAO<ListSmsPack>(
				mContext, ListSmsPack.class,
				new DefaultAOCallBack<ListSmsPack>(iViewInterface,
						mContext) {
					@Override
					public void dealWithSuccess(ListSmsPack obj) {
						iViewInterface.updateView(obj);
						// updateView comes before onLoad here, unlike in getMySms.
						iViewInterface.onLoad();
					}

					@Override
					public void dealWithFalse(String str) {
						super.dealWithFalse(str);
						iViewInterface.onLoad();
						iViewInterface.failRollBack();
					}

					@Override
					public void dealWithException(String error) {
						super.dealWithException(error);
						iViewInterface.onLoad();
						iViewInterface.failRollBack();
					}
				});
	}
	
	private GetDataDAO<BaseModel> getBaseModelDao() {
		return baseModelDao = new GetDataDAO<BaseModel>(mContext, BaseModel.class,
					new DefaultAOCallBack<BaseModel>(iViewInterface, mContext) {
						@Override
						public void dealWithSuccess(BaseModel obj) {
							iViewInterface.updateView(obj);
						}
					});
	}

	@Override
	public void cancelRequest() {
		// Cancels only the DAOs already created; because the list and BaseModel DAOs are shared,
		// one cancel call covers every method that uses them.
		if (null != mySmsPackDao) {
			mySmsPackDao.cancelRequest();
		}
		if (null != listSmsPackDao) {
			listSmsPackDao.cancelRequest();
		}
		if (null != baseModelDao) {
			baseModelDao.cancelRequest();
		}
		if(null!=smsContentDao) {
			smsContentDao.cancelRequest();
		}
	}


}
