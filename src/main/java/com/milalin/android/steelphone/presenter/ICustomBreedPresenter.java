package com.milalin.android.steelphone.presenter;

/**
 * Description:自定义品种
 */
public interface ICustomBreedPresenter extends IBasePresenter{

    /**查询列表
     */
    void breedSubQuery();
    /**
     * 删除
     * @param id
     */
    void breedSubDelete(String id);

    /**
     * 添加
     * @param cfamilyId
     * @param cbreedIds
     */
    void breedSubCreate(String cfamilyId,String cbreedIds);
}
