/*
 * Presenter contract that loads the sections of one subject, identified by subject id.
 */
package com.milalin.android.steelphone.presenter;

public interface ISubjectDetailPresenter extends IBasePresenter{
    /**
     * 查询问答
     */
    void getSections(String subjectId);
}
