package com.milalin.android.steelphone.bean;

import java.util.List;

/**
 * Reply of index/price.htm: the price indices of the home page.
 */
public class PriceIndexEntity extends BaseEntity {
    private List<PriceIndexBean> priceIndex;

    public List<PriceIndexBean> getPriceIndex() {
        return priceIndex;
    }
}
