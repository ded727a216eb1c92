/*
 * Presenter contract for yellow pages: ads by area and zone ids, a paged search listing, member
 * lookups, favorites and creating contacts. getMemberByIddata differs from getMemberById only by
 * an extra type string. Favorites are created from object details but removed by a single id.
 */
package com.milalin.android.steelphone.presenter;

public interface IYellowPagePresenter extends IBasePresenter {
    /**
     * 黄页：查询广告
     */
    public void getAdv(String xpathAreaId,String getAdvZoneIds);

    /**
     * Page number and page size are passed as strings, like every other argument here.
     */
    public void queryYellowPage(String breedId, String searchKeywords, String searchType, String pageNo, String pageSize);


    /*.
     *
     * 查询企业信息、鹏飞俱乐部用户信息
     */
    public void getMemberById(String memberId);

     /*.
     *type  1：查询企业信息  2：鹏飞俱乐部信息
     * 查询企业信息、鹏飞俱乐部用户信息
     */


    public void getMemberByIddata(String memberId, String type);


    /**
     * 黄页：收藏
     */
    void createFavorite(String objectId, String objectType, String shareTo,String gcBreed);


    /**
     * 收藏和取消收藏
     */
    void removeFavorite(String id);

    void  createLinkman(String memberId,String name,String remark,String mobile,String position,String mailbox,String company);

}
