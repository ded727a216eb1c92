package com.milalin.android.steelphone.bean;

/**
 * Reply of favorite/forum/list.htm.
 */
public class QueryFavoriteForumPageEntity extends BaseEntity {
}
