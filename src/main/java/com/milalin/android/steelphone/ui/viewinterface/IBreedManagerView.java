/*
 * Callbacks for managing breed subscriptions: two queries return the unsubscribed and subscribed
 * sets, and single and batch creates each report success without data.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.BreedSubedEntity;
import com.milalin.android.steelphone.bean.BreedUnsubEntity;

public interface IBreedManagerView extends IBaseView {
    String getUserId();
    void breedUnsubQuery(BreedUnsubEntity breedUnsubEntity);
    void breedSubedQuery(BreedSubedEntity breedSubedEntity);
    void breedSubCreateSuccess();
    void breedSubBatchCreateSuccess();
}
