package com.milalin.android.steelphone.utils;

/**
 * Leaves the app: closes every screen and ends the process.
 */
public class ExitAppUtils {

    private static final ExitAppUtils instance = new ExitAppUtils();

    public static ExitAppUtils getInstance() {
        return instance;
    }

    public void exit() {
        BaseAppManager.getInstance().clear();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
