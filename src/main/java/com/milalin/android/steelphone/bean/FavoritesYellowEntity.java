package com.milalin.android.steelphone.bean;

/**
 * Reply of favorite/yellowPage/list.htm.
 */
public class FavoritesYellowEntity extends BaseEntity {
}
