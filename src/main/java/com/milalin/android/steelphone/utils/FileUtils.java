package com.milalin.android.steelphone.utils;

import java.io.File;

/**
 * Files and folders.
 */
public class FileUtils {

    /** Deletes the file, or the folder with everything in it. True if nothing is left there. */
    public static boolean deleteFile(String path) {
        if (StringUtils.isBlank(path)) {
            return true;
        }
        File file = new File(path);
        if (!file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child.getAbsolutePath());
            }
        }
        return file.delete();
    }

    /** Makes the folders that lead to the file at filePath. True if they exist afterwards. */
    public static boolean makeDirs(String filePath) {
        File folder = new File(filePath).getParentFile();
        return folder != null && (folder.exists() || folder.mkdirs());
    }
}
