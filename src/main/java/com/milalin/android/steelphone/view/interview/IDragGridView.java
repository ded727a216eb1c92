package com.milalin.android.steelphone.view.interview;

/**
 * The adapter of a drag grid: whether its items show the delete cross.
 */
public interface IDragGridView {

    boolean getVisibleCross();

    void setVisibleCross(boolean isCrossVisable);
}
