package com.milalin.android.steelphone.bean;

/**
 * Reply of lottery/history.htm.
 */
public class GetLotteryHistoryEntity extends BaseEntity {
}
