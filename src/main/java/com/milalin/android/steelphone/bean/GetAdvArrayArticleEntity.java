package com.milalin.android.steelphone.bean;

/**
 * Reply of adv/arrayArticle.htm.
 */
public class GetAdvArrayArticleEntity extends BaseEntity {
}
