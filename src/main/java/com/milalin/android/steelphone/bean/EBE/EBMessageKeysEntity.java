package com.milalin.android.steelphone.bean.EBE;

/**
 * Event: the message filter's keys were confirmed (breed, province, city, mill).
 */
public class EBMessageKeysEntity {

    private String breedKey;
    private String provinceKey;
    private String cityKey;
    private String millKey;

    public EBMessageKeysEntity(String breedKey, String provinceKey, String cityKey, String millKey) {
        this.breedKey = breedKey;
        this.provinceKey = provinceKey;
        this.cityKey = cityKey;
        this.millKey = millKey;
    }
}
