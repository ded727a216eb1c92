/*
 * A view contract through which a screen supplies the user's id and receives the loaded
 * SubjectEntity.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.SubjectEntity;

public interface ISubjectView extends IBaseView {
    String getUserId();
    void getSubject(SubjectEntity subjectEntity);
}
