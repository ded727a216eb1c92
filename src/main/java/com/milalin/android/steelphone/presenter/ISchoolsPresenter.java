/*
 * Presenter contract loading breed knowledge, plus ads for an area and zones.
 */
package com.milalin.android.steelphone.presenter;

public interface ISchoolsPresenter extends IBasePresenter {

    public void getBreedKnowledge();

    public void getAdv(String xpathAreaId,String getAdvZoneIds);

}
