package com.milalin.android.steelphone.bean;

import java.util.List;

/**
 * Reply of breed/index.htm: the breeds under the asked one (the top breeds when none is asked).
 */
public class GetBreedIndexEntity extends BaseEntity {
    private List<BreedBean> breeds;

    public List<BreedBean> getBreeds() {
        return breeds;
    }

    public static class BreedBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
