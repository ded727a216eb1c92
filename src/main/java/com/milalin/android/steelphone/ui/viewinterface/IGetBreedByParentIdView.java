/*
 * Callbacks for a breed picker: breed lists and parent-id lookups share GetBreedAndLogsEntity,
 * breed logs have their own entity, and clearing the breed cache returns a base entity.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.BreedLogsEntity;
import com.milalin.android.steelphone.bean.GetBreedAndLogsEntity;

public interface IGetBreedByParentIdView extends IBaseView {
    String getUserId();
    void loadListData(GetBreedAndLogsEntity getBreedAndLogsEntity);
    void loadBreedLogs(BreedLogsEntity breedLogsEntity);
    void getBreedByParentId(GetBreedAndLogsEntity getBreedAndLogsEntity);
    void cleanBreedCache(BaseEntity baseEntity);
}
