package com.milalin.android.steelphone.bean;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Reply of market/getMarket.htm: the table's columns and its rows, each row keyed by the columns'
 * fields.
 */
public class GetMarketEntity extends BaseEntity {

    private List<HeadsEntity> heads;
    private List<JsonObject> markets;

    public List<HeadsEntity> getHeads() {
        return heads;
    }

    public List<JsonObject> getMarkets() {
        return markets;
    }
}
