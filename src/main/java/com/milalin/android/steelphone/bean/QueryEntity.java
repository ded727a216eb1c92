/*
 * Lists the breeds a sub-breed query returns; each entry keeps only breedName, and any other key
 * in it is dropped when read.
 */
package com.milalin.android.steelphone.bean;

import java.util.List;

/**
 * Reply of breed/sub/query.htm.
 */
public class QueryEntity extends BaseEntity {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    /** One breed of the query. */
    public static class DataEntity {
        private String breedName;

        public String getBreedName() {
            return breedName;
        }
    }
}
