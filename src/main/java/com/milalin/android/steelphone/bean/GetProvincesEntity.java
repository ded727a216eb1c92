package com.milalin.android.steelphone.bean;

import java.util.List;

/**
 * Reply of yellow/city/list.htm, gq/getProvinces.htm: places by id and name.
 */
public class GetProvincesEntity extends BaseEntity {
    private List<ProvincesBean> provinces;

    public List<ProvincesBean> getProvinces() {
        return provinces;
    }

    /** A place: its id and name. */
    public static class ProvincesBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
