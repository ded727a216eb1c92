/*
 * The base contract that every presenter interface shown extends, requiring cancelRequest().
 */
package com.milalin.android.steelphone.presenter;

public interface IBasePresenter {
    void cancelRequest();
}
