/*
 * Carries the id of the favorite the server created, on top of the base result fields.
 */
package com.milalin.android.steelphone.bean;

/**
 * Reply of favorite/create.htm.
 */
public class CreateFavoriteEntity extends BaseEntity {
    private String favoriteId;

    public String getFavoriteId() {
        return favoriteId;
    }
}
