/*
 * Callbacks for a questions screen: the questions entity, and the base entity returned after a
 * save feed request.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.QuestionsEntity;

public interface IGetQuestionsView extends IBaseView {
    String getUserId();
    void getQuestions(QuestionsEntity questionsEntity);
    void loadSaveFeed(BaseEntity baseEntity);
}
