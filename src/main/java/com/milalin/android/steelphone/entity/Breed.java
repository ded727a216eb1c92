/*
 * Holds the id and name of a selected breed, set once in the constructor; both getters pass their
 * field through StringUtils.nullStrToEmpty before returning it.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

/**
 * 选中的品种（通过EventBus传递）
 *
 */
public class Breed {

    private String id;
    private String name;

    public Breed(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return StringUtils.nullStrToEmpty(id);
    }

    public String getName() {
        return StringUtils.nullStrToEmpty(name);
    }
}
