package com.milalin.android.steelphone.bean;

import java.util.List;

/**
 * Reply of index.htm: the breeds shown on the home page.
 */
public class IndexEntity extends BaseEntity {

    private List<SubBreedsBean> subBreeds;

    public List<SubBreedsBean> getSubBreeds() {
        return subBreeds;
    }

    public static class SubBreedsBean {

        public static class XpicsBean {
        }
    }
}
