/*
 * Response model for the city list: recently viewed cities plus CityBean groups, each pairing a
 * pinyin key with its own City list. The list getters return their fields with no null check,
 * while City's string getters go through StringUtils.nullStrToEmpty.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

import java.util.List;

/**
 * 城市列表实体类：按拼音首字母分组的城市及最近浏览的城市
 *
 */
public class CitysData extends BaseModel {

    private List<City> cityLogs;    // 最近浏览
    private List<CityBean> citys;   // 按首字母分组的城市

    public List<City> getCityLogs() {
        return cityLogs;
    }

    public List<CityBean> getCitys() {
        return citys;
    }

    public static class CityBean {
        private String pinyin;
        private List<City> citys;

        public String getPinyin() {
            return pinyin;
        }

        public List<City> getCitys() {
            return citys;
        }
    }

    public static class City {
        private String id;
        private String name;

        /**
         * Empty constructor for building a City field by field; its name can then be set through
         * setName, and id stays unset unless filled in elsewhere.
         */
        public City() {
        }

        /**
         * A letter heading row of the city list: only the name is set.
         */
        public City(String name) {
            this.name = name;
        }

        public String getId() {
            return StringUtils.nullStrToEmpty(id);
        }

        public String getName() {
            return StringUtils.nullStrToEmpty(name);
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
