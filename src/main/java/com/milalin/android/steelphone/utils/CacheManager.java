/*
 * Measures and deletes the app's stored data: the internal cache folder, the external cache folder
 * when storage is mounted, and the "/milalin/" folder on external storage. Separate methods delete
 * the databases and shared_prefs folders under the app's data directory. getFileSize and deleteDir
 * walk folders recursively, and formatFileSize turns a byte total into text with a unit. The only
 * state is the lazily created instance.
 */
package com.milalin.android.steelphone.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存管理工具类
 */
public class CacheManager {

    private static CacheManager instance;

    public static CacheManager getInstance() {
        if (instance == null)
            instance = new CacheManager();
        return instance;
    }

    /**
     * 获取缓存大小
     */
    public String getTotalCacheSize(Context context) throws Exception {
        // This includes everything under "/milalin/" on external storage, not only the app cache
        // directories.
        long cacheSize = 0;
        cacheSize += getFileSize(context.getCacheDir());

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            cacheSize += getFileSize(context.getExternalCacheDir());
        }

        File dir = new File(Environment.getExternalStorageDirectory()
                .getPath() + "/milalin/");
        cacheSize += getFileSize(dir);

        return formatFileSize(cacheSize);
    }

    /**
     * 清除缓存
     */
    public void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
        File dir = new File(Environment.getExternalStorageDirectory()
                .getPath() + "/milalin/");
        deleteDir(dir);
    }

    /**
     * Deletes children before the folder because a non-empty folder cannot be deleted. The first
     * failure stops the walk and returns false, leaving the rest in place. The given folder is
     * removed too, not just emptied, and a plain file skips the loop and is deleted directly.
     */
    private boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; children != null && i < children.length; i++) {
                boolean succ = deleteDir(new File(dir, children[i]));
                if (!succ) return false;
            }
        }
        if (dir == null) return false;
        return dir.delete();
    }

    /**
     * 获取文件大小
     */
    public long getFileSize(File file) throws Exception {
        // A null argument or a plain file makes listFiles or the loop throw, and the catch turns
        // that into 0. Nested calls catch their own failures, so a bad subfolder adds nothing
        // while the outer sum goes on.
        long size = 0;
        try {
            File[] flist = file.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size += getFileSize(flist[i]);
                } else {
                    size += flist[i].length();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 转换文件大小
     */
    public String formatFileSize(double fileSize) {
        // Below 1024 the raw double is printed, so 512 gives "512.0Byte". Larger sizes use the
        // largest unit up to TB that keeps the value at least 1, rounded half-up to two places:
        // 1536 gives "1.50KB" and 5242880 gives "5.00MB".
        String fileSizeString = "0MB";
        double result = fileSize / 1024;
        if (result < 1) {
            return fileSize + "Byte";
        }
        result = fileSize / 1024 / 1024;
        if (result < 1) {
            BigDecimal b = new BigDecimal(Double.toString(fileSize / 1024));
            fileSizeString = b.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        } else {
            result = result / 1024;
            if (result < 1) {
                BigDecimal b = new BigDecimal(Double.toString(fileSize / 1024 / 1024));
                fileSizeString = b.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
            } else {
                result = result / 1024;
                if (result < 1) {
                    BigDecimal b = new BigDecimal(Double.toString(fileSize / 1024 / 1024 / 1024));
                    fileSizeString = b.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
                } else {
                    BigDecimal b = new BigDecimal(fileSize / 1024 / 1024 / 1024 / 1024);
                    fileSizeString = b.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
                }
            }
        }
        return fileSizeString;
    }

    /**
     * 清除数据库缓存
     */
    public void clearDatabases(Context context) {
        // This path is built from the app's data directory taken from Context.
        File file = new File(context.getApplicationInfo().dataDir + "/databases");
        // The databases folder itself is deleted along with its files, and the shared_prefs folder
        // below is handled the same way.
        deleteDir(file);
    }

    /**
     * 清除SharedPrefs
     */
    public void clearSharedPrefs(Context context) {
        File file = new File(context.getApplicationInfo().dataDir + "/shared_prefs");
        deleteDir(file);
    }

    /**
     * 清除/data/data/APP_PACKAGE/cache下的内容
     */
    public void clearInternalCache(Context context) {
        // Same call as the first step of clearAllCache, but without touching external storage.
        deleteDir(context.getCacheDir());
    }
}
