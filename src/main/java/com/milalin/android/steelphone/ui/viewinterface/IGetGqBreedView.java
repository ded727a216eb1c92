/*
 * Callbacks for a Gq breed screen: full and single breed results share one entity, publish logs
 * have their own, and a cache clear returns a base entity.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.GetBreedAndLogsEntity;
import com.milalin.android.steelphone.bean.GetGqPublishBreedLogsEntity;

public interface IGetGqBreedView extends IBaseView {
    String getUserId();
    void loadBreed(GetBreedAndLogsEntity getBreedAndLogsEntity);
    void cleanBreedCache(BaseEntity baseEntity);
    void getGqPublishBreedLogs(GetGqPublishBreedLogsEntity getGqPublishBreedLogsEntity);
    void loadSigleBreed(GetBreedAndLogsEntity getBreedAndLogsEntity);
}
