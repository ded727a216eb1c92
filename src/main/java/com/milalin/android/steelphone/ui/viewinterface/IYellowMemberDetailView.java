/*
 * A view contract through which a screen supplies the user's id and receives a
 * YellowMemberDetailEntity for display.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.YellowMemberDetailEntity;

public interface IYellowMemberDetailView extends IBaseView {
    String getUserId();
    void getYellowMemberDetail(YellowMemberDetailEntity yellowMemberDetailEntity);
}
