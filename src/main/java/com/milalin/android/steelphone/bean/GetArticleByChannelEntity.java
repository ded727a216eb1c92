package com.milalin.android.steelphone.bean;

/**
 * Reply of article/list.htm, article/search.htm.
 */
public class GetArticleByChannelEntity extends BaseEntity {
}
