package com.milalin.android.steelphone.bean;

/**
 * Reply of index/volume.htm.
 */
public class VolumeIndexEntity extends BaseEntity {
}
