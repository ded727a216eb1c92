/*
 * Holds two lists. keys contains PercentBean entries with name, price, percent and raise. markets
 * contains FuturesBean entries pairing a code with a name. Both are inner classes implementing
 * Serializable, so serializing an entry also writes its enclosing FuturesMarketModel. Every getter
 * except getRaise passes through nullStrToEmpty.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * @see 期货行情实体
 */
public class FuturesMarketModel extends BaseModel {

    private static final long serialVersionUID = -1462391086651615991L;

    /**
     * Both lists are stored and returned by reference and are null until their setters are called.
     */
    private List<PercentBean> keys;

    private List<FuturesBean> markets;

    public List<PercentBean> getKeys() {
        return keys;
    }

    public void setKeys(List<PercentBean> keys) {
        this.keys = keys;
    }

    public List<FuturesBean> getMarkets() {
        return markets;
    }

    public void setMarkets(List<FuturesBean> markets) {
        this.markets = markets;
    }

    public class PercentBean implements Serializable {
        private String percent;
        private String price;
        private String raise;
        private String name;

        public String getPercent() {
            return StringUtils.nullStrToEmpty(percent);
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public String getPrice() {
            return StringUtils.nullStrToEmpty(price);
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * Returns the raw field, unlike the other PercentBean getters, so an unset value comes
         * back as null.
         */
        public String getRaise() {
            return raise;
        }

        public void setRaise(String raise) {
            this.raise = raise;
        }

        public String getName() {
            return StringUtils.nullStrToEmpty(name);
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Pairs a code with a name. Both getters go through nullStrToEmpty.
     */
    public class FuturesBean implements Serializable {

        private String code;
        private String name;

        public String getCode() {
            return StringUtils.nullStrToEmpty(code);
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return StringUtils.nullStrToEmpty(name);
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
