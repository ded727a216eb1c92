/*
 * Holds a deserialized response with a flat list of history entries (breedLogs) and a three-level
 * category tree: each breeds entry has a son list, and each of those has its own son list. Gson
 * fills the fields through the @SerializedName keys. The nested classes are static, so Gson can
 * create them without an enclosing model. The list getters return the list as stored, which stays
 * null when the JSON lacks that key. Most String getters pass the field through
 * StringUtils.nullStrToEmpty.
 */
package com.milalin.android.steelphone.entity;

import com.google.gson.annotations.SerializedName;
import com.milalin.android.steelphone.utils.StringUtils;

import java.util.List;

public class GetGqPublishBreedsModel extends BaseModel {

    /**
     * 历史品名
     */
    @SerializedName("breedLogs")
    private List<BreedLogs> breedLogs;
    public List<BreedLogs> getBreedLogs() {
        return breedLogs;
    }
    public void setBreedLogs(List<BreedLogs> breedLogs) {
        this.breedLogs = breedLogs;
    }
    public void setBreeds(List<BreedsEntity> breeds) {
        this.breeds = breeds;
    }
    public List<BreedsEntity> getBreeds() {
        return breeds;
    }

    /**
     * One history entry as a flat id/name pair. Unlike the tree nodes below, it has no child list.
     */
    public static class BreedLogs{

        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;

        public  String getId() {
            return StringUtils.nullStrToEmpty(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        public  String getName() {
            return StringUtils.nullStrToEmpty(name);
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Top of the tree. The JSON key "son" repeats at each lower level but maps to a different
     * element type in each class, so a full walk goes breeds, then son, then son.
     */
    @SerializedName("breeds")
    private List<BreedsEntity> breeds;

    public static class  BreedsEntity {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        /**
         * Second level of the tree, stored as given and null if the key is missing, so check it
         * before iterating.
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

        public  String getName() {
            return StringUtils.nullStrToEmpty(name);
        }

        public  String getId() {
            return StringUtils.nullStrToEmpty(id);
        }

        public static class SonEntity {

            @SerializedName("id")
            private String id;
            @SerializedName("name")
            private String name;

            /**
             * 子节点数据
             */
            @SerializedName("son")
            private List<SonsEntity> son;

            public void setSon(List<SonsEntity> son) {
                this.son = son;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setId(String id) {
                this.id = id;
            }

            public List<SonsEntity> getSon() {
                return son;
            }

            public  String getName() {
                return StringUtils.nullStrToEmpty(name);
            }

            public String getId() {
                return StringUtils.nullStrToEmpty(id);
            }

            /**
             * Leaf level. Its getters return the fields as deserialized, without the StringUtils
             * pass used by the levels above, so a missing id or name comes back as null.
             */
            public static class SonsEntity{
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
                    return name;
                }

                public String getId() {
                    return id;
                }
            }
        }
    }
}
