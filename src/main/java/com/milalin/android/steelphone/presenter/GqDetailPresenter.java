/*
 * Contract for a presenter of one Gq item's detail: loading it by id, adding or removing a
 * favorite, creating a linkman, and cancelling.
 */
package com.milalin.android.steelphone.presenter;

public interface GqDetailPresenter {
    void loadGqDetail(String id);
    void addFavorite(String objectType, String objectId, String objectTitle, String breedId);
    void removeFavorite(String id);
    void createLinkman(String userId, String name, String phone, String company, String address, String email, String remark);
    void cancel();
}
