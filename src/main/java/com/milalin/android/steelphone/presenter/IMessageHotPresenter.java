/*
 * Declares paged recommend, search and per-breed lists with int paging, plus subscribe and
 * unsubscribe by packId.
 */
package com.milalin.android.steelphone.presenter;

public interface IMessageHotPresenter extends IBasePresenter{
    void smsRecommend( int pageNo);
    void smsSub(String packId);

    void smsUnSub(String packId);

    void smsSearch(String keyword, int pageNo);
    void smsGetBreedSms(String breedId, int pageIndex);
}
