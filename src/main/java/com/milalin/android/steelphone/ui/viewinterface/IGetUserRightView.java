/*
 * Receives the user rights entity for the user id the screen supplies.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.UserRightsEntity;

public interface IGetUserRightView extends IBaseView {
    String getUserId();
    void getUserRights(UserRightsEntity userRightsEntity);
}
