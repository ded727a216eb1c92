package com.milalin.android.steelphone.bean;

import java.util.List;

/**
 * Reply of forum/searchHotkey.htm: the words most searched in the forum.
 */
public class SqHotSearchEntity extends BaseEntity {
    private List<String> hotkeys;

    public List<String> getHotkeys() {
        return hotkeys;
    }
}
