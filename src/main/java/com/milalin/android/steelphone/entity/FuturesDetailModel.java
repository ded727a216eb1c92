/*
 * Holds a list of FuturesDetailBean records, each a snapshot of values for one contract, on top of
 * BaseModel's request fields. Every value is text, so callers parse prices and volumes themselves,
 * and nothing here checks that they are numeric. Every bean getter except getRaise passes its
 * field through nullStrToEmpty. FuturesDetailBean is an inner class, so entries need an enclosing
 * FuturesDetailModel to be created.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

import java.util.List;

/**
 * @see 期货详情
 *
 */
public class FuturesDetailModel extends BaseModel {

    private static final long serialVersionUID = 4267285121745504816L;

    /**
     * Kept and returned by reference, and null until setFutures is called. Callers iterating it
     * must handle that case.
     */
    private List<FuturesDetailBean> futures;

    public List<FuturesDetailBean> getFutures() {
        return futures;
    }

    public void setFutures(List<FuturesDetailBean> futures) {
        this.futures = futures;
    }

    /**
     * Seventeen String fields, each with a plain getter and setter. Only the field names tie them
     * to contract, price, interest, volume and time values.
     */
    public class FuturesDetailBean {

        private String contractCode;
        private String contractName;
        private String highPrice;
        private String limitDownPrice;
        private String limitUpPrice;
        private String lowPrice;
        private String openInterest;
        private String openingPrice;
        /**
         * price and tradingPrice are stored separately. Neither getter derives one value from the
         * other.
         */
        private String price;
        /**
         * raise is stored as delivered. It is not computed from the current and yesterday prices
         * held alongside it.
         */
        private String raise;
        /**
         * timeForDay and timeForHour are separate strings. Nothing here joins or parses them, so
         * any ordering by time is up to the caller.
         */
        private String timeForDay;
        private String timeForHour;
        private String tradingPrice;
        private String volume;
        /**
         * The yesterday values sit next to today's values with no link between them. Any
         * difference shown to the user is worked out outside this bean.
         */
        private String yesterdayClosingPrice;
        private String yesterdayOpenInterest;
        private String yesterdaySettlementPrice;

        public String getContractCode() {
            return StringUtils.nullStrToEmpty(contractCode);
        }

        /**
         * Setters store values exactly as given, with no trimming or format checks.
         */
        public void setContractCode(String contractCode) {
            this.contractCode = contractCode;
        }

        public String getContractName() {
            return StringUtils.nullStrToEmpty(contractName);
        }

        public void setContractName(String contractName) {
            this.contractName = contractName;
        }

        public String getHighPrice() {
            return StringUtils.nullStrToEmpty(highPrice);
        }

        public void setHighPrice(String highPrice) {
            this.highPrice = highPrice;
        }

        public String getLimitDownPrice() {
            return StringUtils.nullStrToEmpty(limitDownPrice);
        }

        public void setLimitDownPrice(String limitDownPrice) {
            this.limitDownPrice = limitDownPrice;
        }

        public String getLimitUpPrice() {
            return StringUtils.nullStrToEmpty(limitUpPrice);
        }

        public void setLimitUpPrice(String limitUpPrice) {
            this.limitUpPrice = limitUpPrice;
        }

        public String getLowPrice() {
            return StringUtils.nullStrToEmpty(lowPrice);
        }

        public void setLowPrice(String lowPrice) {
            this.lowPrice = lowPrice;
        }

        public String getOpenInterest() {
            return StringUtils.nullStrToEmpty(openInterest);
        }

        public void setOpenInterest(String openInterest) {
            this.openInterest = openInterest;
        }

        public String getOpeningPrice() {
            return StringUtils.nullStrToEmpty(openingPrice);
        }

        public void setOpeningPrice(String openingPrice) {
            this.openingPrice = openingPrice;
        }

        public String getPrice() {
            return StringUtils.nullStrToEmpty(price);
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * Returns the raw field, without the nullStrToEmpty pass used by the other getters in this
         * bean, so an unset value comes back as null.
         */
        public String getRaise() {
            return raise;
        }

        public void setRaise(String raise) {
            this.raise = raise;
        }

        public String getTimeForDay() {
            return StringUtils.nullStrToEmpty(timeForDay);
        }

        public void setTimeForDay(String timeForDay) {
            this.timeForDay = timeForDay;
        }

        public String getTimeForHour() {
            return StringUtils.nullStrToEmpty(timeForHour);
        }

        public void setTimeForHour(String timeForHour) {
            this.timeForHour = timeForHour;
        }

        public String getTradingPrice() {
            return StringUtils.nullStrToEmpty(tradingPrice);
        }

        public void setTradingPrice(String tradingPrice) {
            this.tradingPrice = tradingPrice;
        }

        public String getVolume() {
            return StringUtils.nullStrToEmpty(volume);
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public String getYesterdayClosingPrice() {
            return StringUtils.nullStrToEmpty(yesterdayClosingPrice);
        }

        public void setYesterdayClosingPrice(String yesterdayClosingPrice) {
            this.yesterdayClosingPrice = yesterdayClosingPrice;
        }

        public String getYesterdayOpenInterest() {
            return StringUtils.nullStrToEmpty(yesterdayOpenInterest);
        }

        public void setYesterdayOpenInterest(String yesterdayOpenInterest) {
            this.yesterdayOpenInterest = yesterdayOpenInterest;
        }

        public String getYesterdaySettlementPrice() {
            return StringUtils.nullStrToEmpty(yesterdaySettlementPrice);
        }

        public void setYesterdaySettlementPrice(String yesterdaySettlementPrice) {
            this.yesterdaySettlementPrice = yesterdaySettlementPrice;
        }
    }
}
