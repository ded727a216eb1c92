package com.milalin.android.steelphone.bean;

/**
 * Reply of market/breed/logs.htm.
 */
public class BreedLogsEntity extends BaseEntity {
}
