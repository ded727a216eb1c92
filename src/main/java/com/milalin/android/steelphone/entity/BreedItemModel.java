/*
 * A Serializable type with no fields beyond its fixed serialVersionUID.
 */
package com.milalin.android.steelphone.entity;

import java.io.Serializable;

/**
 * 品种订阅页的品种条目
 *
 */
public class BreedItemModel implements Serializable {

    private static final long serialVersionUID = 1L;
}
