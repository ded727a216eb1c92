/*
 * Contract for a presenter that loads a subject's sections by id, with cancel.
 */
package com.milalin.android.steelphone.presenter;

public interface SubjectDetailContract {
    void loadSections(String subjectId);
    void cancelRequest();
}
