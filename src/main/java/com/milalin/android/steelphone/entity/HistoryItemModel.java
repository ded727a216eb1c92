/*
 * Holds one list item's display name, set in the constructor and read back through
 * StringUtils.nullStrToEmpty.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

/**
 * 历史浏览/热门条目
 *
 */
public class HistoryItemModel {

    private String name;

    public HistoryItemModel(String id, String name) {
        this.name = name;
    }

    public String getName() {
        return StringUtils.nullStrToEmpty(name);
    }
}
