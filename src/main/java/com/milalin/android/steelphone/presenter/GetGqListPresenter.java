/*
 * Declares Gq list operations: paged loads by demand type or by page alone, finishing, refreshing,
 * deleting or removing one entry by id, and cancelling.
 */
package com.milalin.android.steelphone.presenter;

public interface GetGqListPresenter {
    void loadGqList(String demandType, int page);
    void finishGq(String id);
    void refreshGq(String id);
    void deleteGq(String id);
    void removeGq(String id);
    void loadGqPage(int page);
    void cancel();
}
