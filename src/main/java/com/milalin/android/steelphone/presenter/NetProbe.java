package com.milalin.android.steelphone.presenter;

/**
 * Times the NC host for the racing service.
 */
public interface NetProbe {
    void requestRacingNC();

    void destroy();
}
