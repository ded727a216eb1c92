/*
 * Callbacks for settings: the logout result as a base entity, and version info.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.VersionEntity;

public interface ISetingView extends IBaseView {
    void logout(BaseEntity baseEntity);
    void getVersion(VersionEntity versionEntity);
}
