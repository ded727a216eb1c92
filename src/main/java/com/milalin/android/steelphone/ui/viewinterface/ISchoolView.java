/*
 * Callbacks for a school screen: breed knowledge data and a banner arrive through separate
 * methods.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.BreedKnowledgeEntity;
import com.milalin.android.steelphone.bean.GetAdvEntity;

public interface ISchoolView extends IBaseView {
    void getBreedKnowledgedata(BreedKnowledgeEntity breedKnowledgeEntity);
    void loadBanner(GetAdvEntity getAdvEntity);
}
