package com.milalin.android.steelphone.bean.EBE;

/**
 * 无访问权限事件: the breed whose prices the user may not see.
 */
public class EBPriceNoPermissionEntity {

    private String breedId;

    public EBPriceNoPermissionEntity(String breedId) {
        this.breedId = breedId;
    }
}
