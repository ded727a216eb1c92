/*
 * Holds a deserialized response whose citys list groups cities under a pinyin value, with each
 * group holding id/name entries. The JSON key "citys" appears at both levels but maps to
 * CityEntity at the top and to CitysEntity inside a group, so the class names run opposite to the
 * keys. String getters pass through StringUtils.nullStrToEmpty, while list getters return what
 * Gson stored.
 */
package com.milalin.android.steelphone.entity;

import com.google.gson.annotations.SerializedName;
import com.milalin.android.steelphone.utils.StringUtils;

import java.util.List;

public class GetGqSearchCitysModel extends BaseModel {

    /**
     * 历史数据
     */
    @SerializedName("cityLogs")
    private List<CityLogs> cityLogs;

    @SerializedName("citys")
    private List<CityEntity> citys;

    public void setCitys(List<CityEntity> citys) {
        this.citys = citys;
    }

    public List<CityEntity> getCitys() {
        return citys;
    }

    public  static class CityLogs {

        String id;
        String name;

        public String getId() {
            return StringUtils.nullStrToEmpty(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return StringUtils.nullStrToEmpty(name);
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * One group: pinyin labels the group and citys holds its members. The label goes through
     * StringUtils, and the member list is returned as stored.
     */
    public static class  CityEntity {
        @SerializedName("citys")
        private List<CitysEntity> citys;
        @SerializedName("pinyin")
        private String pinyin;

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public void setCitys(List<CitysEntity> citys) {
            this.citys = citys;
        }

        public String getPinyin() {
            return StringUtils.nullStrToEmpty(pinyin);
        }

        public List<CitysEntity> getCitys() {
            return citys;
        }

        /**
         * Member entry of a group, carrying only id and name.
         */
        public static class CitysEntity {

            @SerializedName("id")
            private String id;
            @SerializedName("name")
            private String name;

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getId() {
                return StringUtils.nullStrToEmpty(id);
            }

            public String getName() {
                return StringUtils.nullStrToEmpty(name);
            }
        }
    }
}
