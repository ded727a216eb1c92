package com.milalin.android.steelphone.bean;

/**
 * Reply of favorite/price/list.htm.
 */
public class FavoritesCollectEntity extends BaseEntity {
}
