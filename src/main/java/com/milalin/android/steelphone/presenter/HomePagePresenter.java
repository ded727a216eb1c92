/*
 * Contract for a presenter that loads the bottom icons and their adverts, with cancel.
 */
package com.milalin.android.steelphone.presenter;

public interface HomePagePresenter {
    void loadBottomIcoAdv(String type, String id, String marketType);
    void loadBottomIco();
    void cancel();
}
