package com.milalin.android.steelphone.bean;

/**
 * Reply of market/getDealersByTid.htm, market/dealers.htm.
 */
public class GetDealersEntity extends BaseEntity {
}
