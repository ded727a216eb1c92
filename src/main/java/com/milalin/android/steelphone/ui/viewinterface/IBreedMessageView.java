/*
 * Extends IBaseView with one method, loadMessageByBreed, whose implementer receives a
 * GetRecommendSmsEntity.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.GetRecommendSmsEntity;

public interface IBreedMessageView extends IBaseView {
    void loadMessageByBreed(GetRecommendSmsEntity recommendSmsEntity);
}
