package com.milalin.android.steelphone.bean;

/**
 * Reply of gq/queryMy.htm, favorite/gq/list.htm.
 */
public class GetMyGqListEntity extends BaseEntity {
}
