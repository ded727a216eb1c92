/*
 * Holds a deserialized response with a two-level category tree: each breeds entry has an id, a
 * name and a son list of id/name leaves. Unlike GetGqPublishBreedsModel, it has no history list
 * and no third level. The getters for id and name pass through StringUtils.nullStrToEmpty, while
 * the list getters return the stored list.
 */
package com.milalin.android.steelphone.entity;

import com.google.gson.annotations.SerializedName;
import com.milalin.android.steelphone.utils.StringUtils;

import java.util.List;

public class GetGqSearchBreedsModel extends BaseModel {

    @SerializedName("breeds")
    private List<BreedsEntity> breeds;

    public void setBreeds(List<BreedsEntity> breeds) {
        this.breeds = breeds;
    }

    public List<BreedsEntity> getBreeds() {
        return breeds;
    }

    public static class BreedsEntity {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        /**
         * Null when the JSON omits "son", so code that loops over the children must check for null
         * first.
         */
        @SerializedName("son")
        private List<SonEntity> son;

        public void setSon(List<SonEntity> son) {
            this.son = son;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<SonEntity> getSon() {
            return son;
        }

        public String getName() {
            return StringUtils.nullStrToEmpty(name);
        }

        public String getId() {
            return StringUtils.nullStrToEmpty(id);
        }

        /**
         * Leaf level. Both fields are read through StringUtils.nullStrToEmpty.
         */
        public static class SonEntity {
            @SerializedName("id")
            private String id;
            @SerializedName("name")
            private String name;

            public void setName(String name) {
                this.name = name;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return StringUtils.nullStrToEmpty(name);
            }

            public String getId() {
                return StringUtils.nullStrToEmpty(id);
            }
        }
    }
}
