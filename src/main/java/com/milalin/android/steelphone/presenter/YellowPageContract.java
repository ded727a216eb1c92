/*
 * Contract for a yellow-page presenter: paging members by city, industry, model and keyword,
 * loading one member and its paged spots, adding or removing a favorite, creating a linkman,
 * loading a banner, and cancelling.
 */
package com.milalin.android.steelphone.presenter;

public interface YellowPageContract {
    void loadYellowPage(String city, String mainIndustrys, String mgModel, String keyword, String page);
    void loadMemberById(String id);
    void loadSpots(String memberId, String page);
    void createFavorite(String objectType, String objectId, String objectTitle, String breedId);
    void removeFavorite(String id);
    void createLinkman(String memberId, String name, String phone, String position, String department, String email, String remark);
    void loadBanner(String type, String id);
    void cancelRequest();
}
