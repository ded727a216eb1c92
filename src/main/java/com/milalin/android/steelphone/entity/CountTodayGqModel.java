/*
 * Adds two text counts, publishs and deals, to BaseModel's request fields. Both getters go through
 * nullStrToEmpty, and the setters store values unchanged.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

    /**
     * @see 期货今日成交量和现货发布量
     *
     */
    public class CountTodayGqModel extends BaseModel {

        /**
         * Both counts are strings, so a caller must parse them before any arithmetic or
         * comparison.
         */
        private String publishs;
        private String deals;

        public String getDeals() {
            return StringUtils.nullStrToEmpty(deals);
        }

        public void setDeals(String deals) {
            this.deals = deals;
        }

        public String getPublishs() {
            return StringUtils.nullStrToEmpty(publishs);
        }

        public void setPublishs(String publishs) {
            this.publishs = publishs;
        }
    }
