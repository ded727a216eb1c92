package com.milalin.android.steelphone.utils;

import android.content.Context;

/**
 * Downloads a new version of the app and opens it in the installer (through DownFileManager).
 */
public class UpdateManager {

    private static final UpdateManager instance = new UpdateManager();

    public static UpdateManager getInstance() {
        return instance;
    }

    /**
     * forceUpdate ("true"/"false") is the caller's: the download and install are the same either
     * way.
     */
    public void downloadApk(Context context, String url, String version, String forceUpdate) {
        DownFileManager.getDownFileManager().downFile(context, url, version);
    }
}
