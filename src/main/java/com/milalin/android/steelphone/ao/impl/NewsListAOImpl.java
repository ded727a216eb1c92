/*
 * Loads one page of latest news into NewsListModel for a list view. A single DAO is built on the
 * first call and reused after that. Its callback calls onLoad on every outcome, then updateView on
 * success, or failRollBack after the default handling on a false result or an exception.
 * cancelRequest stops the DAO once it exists.
 */
package com.milalin.android.steelphone.ao.impl;

import android.content.Context;

import com.milalin.android.steelphone.ao.DefaultAOCallBack;
import com.milalin.android.steelphone.ao.INewsListAO;
import com.milalin.android.steelphone.dao.GetDataDAO;
import com.milalin.android.steelphone.entity.NewsListModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.view.interview.IListViewInterface;

public class NewsListAOImpl implements INewsListAO {

	private GetDataDAO<NewsListModel> getNewsListDao;

	private Context mContext;
	private IListViewInterface iViewInterface;

	public NewsListAOImpl(Context context, IListViewInterface iViewInterface) {
		mContext = context;
		this.iViewInterface = iViewInterface;
	}

	@Override
	public void getLatestNews(String pageNum, String pageSize) {
		if (getNewsListDao == null) {
			getNewsListDao = new GetDataDAO<>(mContext, NewsListModel.class,
					new DefaultAOCallBack<NewsListModel>(iViewInterface, mContext) {

						@Override
						public void dealWithSuccess(NewsListModel t) {
							NewsListAOImpl.this.iViewInterface.onLoad();
							NewsListAOImpl.this.iViewInterface.updateView(t);
						}

						@Override
						public void dealWithFalse(String message) {
							// super runs the default handling for a false result first; onLoad and
							// then failRollBack follow.
							super.dealWithFalse(message);
							NewsListAOImpl.this.iViewInterface.onLoad();
							NewsListAOImpl.this.iViewInterface.failRollBack();

						}

						@Override
						public void dealWithException(String error) {
							// The exception path mirrors the false-result path: default handling
							// first, then onLoad and failRollBack.
							super.dealWithException(error);
							NewsListAOImpl.this.iViewInterface.onLoad();
							NewsListAOImpl.this.iViewInterface.failRollBack();

						}
					});
		}

		// No showDialog call comes before this request; the view hears back only through the
		// callback.
		getNewsListDao.getData(Config.getInstance(mContext).getURL_getLatestNews(pageNum, pageSize));
	}

	@Override
	public void cancelRequest() {
		if (getNewsListDao != null) {
			getNewsListDao.cancelRequest();
		}
	}

}
