/*
 * Response model listing customized tables; each Tables entry has an id, a name and a notice flag,
 * all read through StringUtils.nullStrToEmpty, while getTables returns the list with no null
 * check.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

import java.util.List;

/**
 * 我的订阅（定制价格表）实体类
 *
 */
public class GetCustomizationModel extends BaseModel {

    private List<Tables> tables;

    public List<Tables> getTables() {
        return tables;
    }

    public static class Tables {
        private String id;
        private String name;
        private String notice; // "1"：有更新

        public String getId() {
            return StringUtils.nullStrToEmpty(id);
        }

        public String getName() {
            return StringUtils.nullStrToEmpty(name);
        }

        /**
         * The flag is text, so test it with a string comparison against "1" rather than parsing
         * it.
         */
        public String getNotice() {
            return StringUtils.nullStrToEmpty(notice);
        }
    }
}
