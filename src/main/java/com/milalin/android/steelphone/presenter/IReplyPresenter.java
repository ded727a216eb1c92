/*
 * Presenter contract for paging through the replies to one comment on an object.
 */
package com.milalin.android.steelphone.presenter;

public interface IReplyPresenter extends IBasePresenter {
    public void commentReplyList(String objectId,String commentId, int pageNo);


}
