/*
 * Presenter contract that lists a subject's articles for an object id, with a page size.
 */
package com.milalin.android.steelphone.presenter;

public interface ISubjectPresenter extends IBasePresenter{

     public void articleSubjectList(String objectId, int pageSize);

}
