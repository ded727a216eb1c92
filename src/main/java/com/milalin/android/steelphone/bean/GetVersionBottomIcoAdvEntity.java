/*
 * Holds the same four version fields that VersionEntity reads, next to the bottom-tab modules,
 * which reuse BottomIcoEntity's ModuleBean, and the adverts as AdvBean entries.
 */
package com.milalin.android.steelphone.bean;

import java.util.List;

/**
 * Reply of bottomIco/adv.htm: the current version, the bottom-tab modules and the home adverts.
 */
public class GetVersionBottomIcoAdvEntity extends BaseEntity {
    private String curVer;
    private String curVerUrl;
    /**
     * Text, not a boolean: the reply's flag is kept exactly as the server sends it.
     */
    private String forceUpdate;
    private String updateInfo;
    private List<BottomIcoEntity.ModuleBean> modules;
    private List<AdvBean> advs;

    public String getCurVer() {
        return curVer;
    }

    public String getCurVerUrl() {
        return curVerUrl;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public List<BottomIcoEntity.ModuleBean> getModules() {
        return modules;
    }

    public List<AdvBean> getAdvs() {
        return advs;
    }
}
