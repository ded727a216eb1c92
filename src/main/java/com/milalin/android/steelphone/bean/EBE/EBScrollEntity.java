package com.milalin.android.steelphone.bean.EBE;

/**
 * 列表滚动事件: whether the header above the list should be shown (scrolled back up) or hidden.
 */
public class EBScrollEntity {

    private boolean visible;

    public EBScrollEntity(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
