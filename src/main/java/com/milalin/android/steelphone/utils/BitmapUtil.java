package com.milalin.android.steelphone.utils;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes pictures to files.
 */
public class BitmapUtil {

    /** Saves the bitmap as a PNG at path, making its folders first. True if it was written. */
    public static boolean save(Bitmap bitmap, String path) {
        if (bitmap == null || !FileUtils.makeDirs(path)) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
