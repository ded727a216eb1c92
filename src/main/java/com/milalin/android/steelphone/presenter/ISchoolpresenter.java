/*
 * Presenter contract with a single argument-free call that loads breed knowledge.
 */
package com.milalin.android.steelphone.presenter;

public interface ISchoolpresenter extends IBasePresenter {
    public void getBreedKnowledge();
}
