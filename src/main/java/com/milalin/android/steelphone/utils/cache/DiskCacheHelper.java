package com.milalin.android.steelphone.utils.cache;

import android.content.Context;

import java.io.File;

/**
 * The web pages' cache on disk: the "appcache" directory that the web screens hand to
 * WebSettings.setAppCachePath.
 */
public class DiskCacheHelper {

    private final File dir;

    private DiskCacheHelper(Context context) {
        dir = context.getApplicationContext().getDir("appcache", Context.MODE_PRIVATE);
    }

    /** The helper for the app that the context belongs to (it holds no more than the directory). */
    public static DiskCacheHelper getInstance(Context context) {
        return new DiskCacheHelper(context);
    }

    /** Deletes what the directory holds; the directory stays for the web views. */
    public void clearCache() {
        delete(dir);
    }

    private void delete(File parent) {
        File[] children = parent.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            delete(child);
            child.delete();
        }
    }
}
