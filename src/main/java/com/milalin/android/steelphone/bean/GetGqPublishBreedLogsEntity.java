package com.milalin.android.steelphone.bean;

/**
 * Reply of gq/publishBreedLog/list.htm.
 */
public class GetGqPublishBreedLogsEntity extends BaseEntity {
}
