/*
 * Wraps the reply's adverts as AdvBean objects on top of the base result fields.
 */
package com.milalin.android.steelphone.bean;

import java.util.List;

/**
 * Reply of getAdv.htm.
 */
public class GetAdvEntity extends BaseEntity {
    private List<AdvBean> adv;

    public List<AdvBean> getAdv() {
        return adv;
    }
}
