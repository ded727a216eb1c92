/*
 * A view contract through which a screen supplies the user's id and receives the loaded
 * SectionsEntity.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.SectionsEntity;

public interface ISubjectDetailView extends IBaseView {
    String getUserId();
    void getSections(SectionsEntity sectionsEntity);
}
