package com.milalin.android.steelphone.bean.EBE;

/**
 * 调整字号事件: the step picked, 0 (small) to 3 (huge).
 */
public class EBAdjustTextSizeEntity {
    private int progressValue;

    public EBAdjustTextSizeEntity(int progressValue) {
        this.progressValue = progressValue;
    }

    public int getProgressValue() {
        return progressValue;
    }
}
