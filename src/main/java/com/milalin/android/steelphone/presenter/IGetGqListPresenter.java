/*
 * Declares a user's paged list, fresh, dealFinish and delete by gqId, and a paged favorite list
 * with removal by favorite id.
 */
package com.milalin.android.steelphone.presenter;

public interface IGetGqListPresenter extends IBasePresenter {

    void getMyGqList(String userId, int page);

    void fresh(String gqId);

    void dealFinish(String gqId);

    void delete(String gqId);
    void favoriteGqList(int pageIndex);
    void favoriteRemove(String favoriteId);
}
