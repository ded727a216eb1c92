package com.milalin.android.steelphone.bean;

import java.util.List;

/**
 * Reply of gq/breed/listByChannelId.htm, breed/marketSelect.htm, market/breed.htm, gq/breed/list.htm.
 */
public class GetBreedAndLogsEntity extends BaseEntity {
    private List<BreedsBean> breeds;

    public List<BreedsBean> getBreeds() {
        return breeds;
    }

    /** A breed: its id and name. */
    public static class BreedsBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
