/*
 * Lists and saves comments for a list-style view through two DAOs created on first use. The list
 * DAO, built by getBaseModelDao, calls onLoad in every outcome and failRollBack on failure or
 * exception so the view can end its loading state, and it passes successful results to updateView.
 * Saving uses a plain callback that only forwards the model. Both request methods show the dialog
 * first and take their URLs from Config, and cancelRequest cancels whichever DAO exists.
 */
package com.milalin.android.steelphone.ao.impl;

import android.content.Context;

import com.milalin.android.steelphone.ao.DefaultAOCallBack;
import com.milalin.android.steelphone.ao.ICommentAO;
import com.milalin.android.steelphone.dao.GetDataDAO;
import com.milalin.android.steelphone.entity.ListCommentModel;
import com.milalin.android.steelphone.entity.SaveCommentModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.view.interview.IListViewInterface;

public class CommentAOImpl implements ICommentAO {
    /**
     * Assigned inside getBaseModelDao, then assigned again by getListComment with the same object.
     */
    private GetDataDAO<ListCommentModel> getListCommentDao;
    private GetDataDAO<SaveCommentModel> getSaveCommentDao;

    private IListViewInterface iViewInterface;
    private Context mContext;

    public CommentAOImpl(Context context, IListViewInterface iViewInterface) {
        this.mContext = context;
        this.iViewInterface = iViewInterface;
    }

    @Override
    public void getListComment(String objectId, String type, String page, String size) {
        if (getListCommentDao == null) {
            // The helper has already stored the DAO in the field; this assignment writes the same
            // reference back.
            getListCommentDao = getBaseModelDao();
        }
        iViewInterface.showDialog();
        // page and size are passed as strings straight into the URL built by Config.
        getListCommentDao.getData(Config.getInstance(mContext).getURL_getListComment(objectId, type, page, size));

    }

    @Override
    public void saveComment(String type, String objectId, String content, String channel) {
        // Built once and reused, with a callback that has no onLoad or rollback handling, unlike
        // the list DAO.
        if (getSaveCommentDao == null) {
            getSaveCommentDao = new GetDataDAO<SaveCommentModel>(
                    mContext, SaveCommentModel.class,
                    new DefaultAOCallBack<SaveCommentModel>(
                            iViewInterface, mContext) {
                        @Override
                        public void dealWithSuccess(SaveCommentModel obj) {
                            iViewInterface.updateView(obj);
                        }
                    });
        }
        iViewInterface.showDialog();
        getSaveCommentDao.getData(Config.getInstance(mContext).getURL_saveComment(type, objectId, content, channel));
    }

    // Builds the list DAO, stores it in the field and returns it
    private GetDataDAO<ListCommentModel> getBaseModelDao() {

        return getListCommentDao = new GetDataDAO<ListCommentModel>(
                mContext, ListCommentModel.class,
                new DefaultAOCallBack<ListCommentModel>(
                        iViewInterface, mContext) {
                    @Override
                    public void dealWithSuccess(ListCommentModel obj) {
                        // onLoad runs before updateView, so loading is marked finished before the
                        // new data is applied.
                        iViewInterface.onLoad();
                        iViewInterface.updateView(obj);
                    }

                    @Override
                    public void dealWithFalse(String str) {
                        // Default handling runs first, then the list is told loading ended and to
                        // roll back.
                        super.dealWithFalse(str);
                        iViewInterface.onLoad();
                        iViewInterface.failRollBack();
                    }

                    @Override
                    public void dealWithException(String error) {
                        // Same sequence as dealWithFalse, applied to exceptions.
                        super.dealWithException(error);
                        iViewInterface.onLoad();
                        iViewInterface.failRollBack();
                    }
                });
    }

    @Override
    public void cancelRequest() {
        // Either DAO may still be null if its request method never ran, so each is checked
        // separately.
        if (getListCommentDao != null) {
            getListCommentDao.cancelRequest();
        }
        if (getSaveCommentDao != null) {
            getSaveCommentDao.cancelRequest();
        }
    }

}
