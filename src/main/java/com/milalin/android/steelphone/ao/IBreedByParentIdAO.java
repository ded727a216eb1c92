/*
 * One void request keyed by breedId, plus cancelRequest.
 */
package com.milalin.android.steelphone.ao;

/**
 * Requests of BreedByParentIdImpl.
 */
public interface IBreedByParentIdAO {

    void getBreedByParentId(String breedId);

    void cancelRequest();
}
