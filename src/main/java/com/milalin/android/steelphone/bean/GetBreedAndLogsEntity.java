package com.milalin.android.steelphone.bean;

/**
 * Reply of gq/breed/listByChannelId.htm, breed/marketSelect.htm, market/breed.htm, gq/breed/list.htm.
 */
public class GetBreedAndLogsEntity extends BaseEntity {
}
