package com.milalin.android.steelphone.bean;

/**
 * Reply of school/breedKnowledge/channel/list.htm.
 */
public class BreedKnowledgeEntity extends BaseEntity {
}
