package com.milalin.android.steelphone.bean;

/**
 * Reply of share/create.htm.
 */
public class LotteryEntity extends BaseEntity {
}
