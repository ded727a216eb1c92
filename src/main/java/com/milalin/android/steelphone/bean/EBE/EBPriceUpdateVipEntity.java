package com.milalin.android.steelphone.bean.EBE;

/**
 * 会员状态更新事件 (posted after login).
 */
public class EBPriceUpdateVipEntity {
}
