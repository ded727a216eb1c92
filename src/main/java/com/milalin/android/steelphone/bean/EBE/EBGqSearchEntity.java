package com.milalin.android.steelphone.bean.EBE;

/**
 * 筛选条件事件: the breed (id and name) and the city chosen in the filter; type "search" asks for a
 * reload even when they are the same as before.
 */
public class EBGqSearchEntity {

    private String breedId;
    private String breedName;
    private String cityName;
    private String type = "";

    public EBGqSearchEntity(String breedId, String breedName, String cityName) {
        this.breedId = breedId;
        this.breedName = breedName;
        this.cityName = cityName;
    }

    public EBGqSearchEntity(String breedId, String breedName, String cityName, String type) {
        this(breedId, breedName, cityName);
        this.type = type;
    }

    public String getBreedId() {
        return breedId;
    }

    public String getBreedName() {
        return breedName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getType() {
        return type;
    }
}
