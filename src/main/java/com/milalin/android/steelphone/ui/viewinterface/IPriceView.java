/*
 * Price screen callbacks: list data comes as a raw Gson JsonObject, not a typed entity, beside
 * Xpic data and a banner.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.google.gson.JsonObject;
import com.milalin.android.steelphone.bean.EBE.EBPriceNoPermissionEntity;
import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.bean.GetXpicEntity;

public interface IPriceView extends IBaseView {
    String getUserId();
    void toToast(String msg);
    /**
     * A missing permission is reported either as plain text or as a structured entity.
     */
    void nonpermissions(String msg);
    void nonpermissions(EBPriceNoPermissionEntity eBPriceNoPermissionEntity);
    void loadListData(JsonObject jsonObject);
    void loadXpic(GetXpicEntity getXpicEntity);
    void loadBanner(GetAdvEntity getAdvEntity);
}
