package com.milalin.android.steelphone.view.interview;

/**
 * A screen with a refreshable, paged list.
 */
public interface IListViewInterface extends IBaseViewInterface {

    /** Ends the list's refresh and load-more indicators. */
    void onLoad();

    /** Reverts what a failed page request changed (for example the page counter). */
    void failRollBack();

    void isShowNoDataView(boolean isShow);
}
