/*
 * Holds a deserialized response with history city entries (cityLogs) and a two-level grouping:
 * each citys entry has its own id and name plus a list of member cities. Gson maps fields by their
 * @SerializedName keys, and the static nested classes need no enclosing instance. List getters
 * return the stored list, which is null when the key is missing. String getters pass through
 * StringUtils.nullStrToEmpty.
 */
package com.milalin.android.steelphone.entity;

import com.google.gson.annotations.SerializedName;
import com.milalin.android.steelphone.utils.StringUtils;

import java.util.List;

public class GetGqPublishCitysModel extends BaseModel {

    /**
     * 历史数据
     */
    @SerializedName("cityLogs")
    private List<CityLogs> cityLogs;

    public void setCityLogs(List<CityLogs> cityLogs) {
        this.cityLogs = cityLogs;
    }

    public void setCitys(List<CitysEntity> citys) {
        this.citys = citys;
    }

    public List<CityLogs> getCityLogs() {
        return cityLogs;
    }

    public List<CitysEntity> getCitys() {
        return citys;
    }

    @SerializedName("citys")
    private List<CitysEntity> citys;

    /**
     * The fields are package-private rather than private, so other classes in this package can
     * read id and name directly without going through the StringUtils getters.
     */
    public static class CityLogs{
        @SerializedName("id")
        String id;
        @SerializedName("name")
        String name;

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
     * One group in the list. Its members sit under the JSON key "city" (singular), while the
     * enclosing list uses "citys", so a rename on either side must keep the two keys apart.
     */
    public static class  CitysEntity {

        /**
         * 城市集合
         */
        @SerializedName("city")
        private List<CityEntity> city;
        @SerializedName("name")
        private String name;
        @SerializedName("id")
        private String id;

        public void setCity(List<CityEntity> city) {
            this.city = city;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<CityEntity> getCity() {
            return city;
        }

        public  String getName() {
            return StringUtils.nullStrToEmpty(name);
        }

        public  String getId() {
            return StringUtils.nullStrToEmpty(id);
        }

        /**
         * Leaf entry with no child list. Both getters pass through StringUtils.
         */
        public static class CityEntity {

            @SerializedName("name")
            private String name;
            @SerializedName("id")
            private String id;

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
