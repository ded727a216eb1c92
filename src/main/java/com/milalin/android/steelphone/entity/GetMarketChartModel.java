/*
 * Holds a price history series: datas is a list of date/price pairs, and spec is a single string
 * for the series. Every String getter routes through StringUtils.nullStrToEmpty, while getDatas
 * returns the stored list unchanged.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

import java.util.List;

/**
 * 钢材价格历史报价走势
 */
public class GetMarketChartModel extends BaseModel {

    private List<Datas> datas;
    private String spec;

    public List<Datas> getDatas() {
        return datas;
    }

    public void setDatas(List<Datas> datas) {
        this.datas = datas;
    }

    public String getSpec() {
        return StringUtils.nullStrToEmpty(spec);
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    /**
     * Inner (non-static) class, so building one directly needs an enclosing model instance.
     */
    public class Datas {
        /**
         * Both date and price stay text. Charting code must parse them and set the point order
         * itself, since nothing here sorts or converts them.
         */
        private String date;
        private String price;

        public String getDate() {
            return  StringUtils.nullStrToEmpty(date);
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getPrice() {
            return StringUtils.nullStrToEmpty(price);
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
