package com.milalin.android.steelphone.bean;

/**
 * Reply of favorite/report/list.htm, favorite/article/list.htm, favorite/market/list.htm.
 */
public class FavoritesEntity extends BaseEntity {
}
