/*
 * Single callback that receives the pop-up entity to show.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.PopUpEntity;

public interface IGetPopUpView extends IBaseView {
    void getPopUp(PopUpEntity popUpEntity);
}
