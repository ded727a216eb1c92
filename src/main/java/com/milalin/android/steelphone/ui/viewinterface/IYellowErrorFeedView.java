package com.milalin.android.steelphone.ui.viewinterface;

public interface IYellowErrorFeedView extends IBaseView {
    void feedYellowError();
}
