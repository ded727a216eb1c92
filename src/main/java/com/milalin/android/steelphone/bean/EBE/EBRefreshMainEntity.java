package com.milalin.android.steelphone.bean.EBE;

/**
 * 刷新首页事件: the module that changed (AppConstants.moduleNames) and where the change came from.
 */
public class EBRefreshMainEntity {

    private String type;
    private String source;

    public EBRefreshMainEntity(String type, String source) {
        this.type = type;
        this.source = source;
    }

    public EBRefreshMainEntity(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
