/*
 * Contract for a presenter that pages subjects by keywords, with cancel.
 */
package com.milalin.android.steelphone.presenter;

public interface SubjectContract {
    void loadSubjects(String keywords, int page);
    void cancelRequest();
}
