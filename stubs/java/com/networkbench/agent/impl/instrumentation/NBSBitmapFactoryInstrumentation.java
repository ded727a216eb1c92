// Stand-in for the Tingyun APM agent (not served on Maven Central): the timed wrappers
// around BitmapFactory; here each one only decodes, with the same BitmapFactory call.
package com.networkbench.agent.impl.instrumentation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.InputStream;

public class NBSBitmapFactoryInstrumentation {

    public static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeStream(InputStream stream) {
        return BitmapFactory.decodeStream(stream);
    }

    public static Bitmap decodeStream(InputStream stream, Rect padding, BitmapFactory.Options options) {
        return BitmapFactory.decodeStream(stream, padding, options);
    }

    public static Bitmap decodeByteArray(byte[] data, int offset, int length) {
        return BitmapFactory.decodeByteArray(data, offset, length);
    }

    public static Bitmap decodeByteArray(byte[] data, int offset, int length, BitmapFactory.Options options) {
        return BitmapFactory.decodeByteArray(data, offset, length, options);
    }

    public static Bitmap decodeResource(Resources res, int id) {
        return BitmapFactory.decodeResource(res, id);
    }

    public static Bitmap decodeResource(Resources res, int id, BitmapFactory.Options options) {
        return BitmapFactory.decodeResource(res, id, options);
    }
}
