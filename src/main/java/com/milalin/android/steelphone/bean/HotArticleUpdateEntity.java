package com.milalin.android.steelphone.bean;

/**
 * Reply of getIndexHotArticle.htm.
 */
public class HotArticleUpdateEntity extends BaseEntity {
}
