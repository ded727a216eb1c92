package com.milalin.android.steelphone.view.interview;

/**
 * The screen that hosts a drag grid of subscribed breeds.
 */
public interface IDragGridViewInterface {

    void setChooseLayoutVisible(boolean isVisible);
}
