/*
 * Decodes, downsamples, rotates, rescales, recompresses and combines Android bitmaps, and writes a
 * reduced JPEG copy of an image file. The sampled decoders share a two-pass pattern. A bounds-only
 * decode fills outWidth and outHeight, calculateInSampleSize turns these and the requested size
 * into a sample factor, and a second decode loads the reduced image. saveCompressedImage chains
 * decodeSampledFile, getExifRotation, rotateBitmap and getImageCacheDir, while decodeSampledStream
 * copies a stream into bytes for decodeSampledBytes. The only shared state is the lazily created
 * instance.
 */
package com.milalin.android.steelphone.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;

/**
 * 位图处理工具类
 */
@NBSInstrumented
@SuppressWarnings("deprecation")
public class BitmapUtils {

    private static BitmapUtils instance;

    /**
     * Creates the instance on the first call and returns that same one afterwards; BitmapUtils has
     * no instance fields.
     */
    public static BitmapUtils getInstance() {
        if (instance == null) {
            instance = new BitmapUtils();
        }
        return instance;
    }

    public static BitmapUtils getBitmapUtils() {
        return getInstance();
    }

    /** The picture of a drawable resource. */
    public Bitmap setBitmap(Context context, int resId) {
        // Decodes at full size with no sampling, so a large drawable costs its full pixel memory;
        // BitmapFactory returns null when it cannot decode the data.
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public Bitmap getBitmap(Context context, int resId) {
        return setBitmap(context, resId);
    }

    //获取路径对应的图片方向
    public int getExifRotation(String mPath) {
        // Stays 0 when the tag is missing or normal, when it names a flipped or transposed
        // orientation, or when the file cannot be read. Only the three plain rotations change it;
        // for example, ORIENTATION_ROTATE_90 gives 90.
        int rotation = 0;
        try {
            ExifInterface exif = new ExifInterface(mPath);
            int orientation = exif
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotation;
    }

    /**
     * A null bitmap is returned unchanged. Otherwise a new, filtered bitmap is turned clockwise by
     * the given degrees, so 90 or 270 swaps the sides: 400x300 becomes 300x400.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    /**
     * Returns 1 when either requested side is 0 or the image already fits. Otherwise each ratio is
     * rounded and the smaller one wins: 4000x3000 asked for 1000x1000 gives widthRatio 4 and
     * heightRatio 3, so 3. A side well under its request can round to 0, as with 4000x300, and the
     * decoder treats a factor below 1 as 1.
     */
    public int calculateInSampleSize(BitmapFactory.Options options,
                                     int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (reqWidth != 0 && reqHeight != 0) {
            if (height > reqHeight || width > reqWidth) {

                final int heightRatio = Math.round((float) height
                        / (float) reqHeight);
                final int widthRatio = Math.round((float) width
                        / (float) reqWidth);
                inSampleSize = heightRatio < widthRatio ? heightRatio
                        : widthRatio;
            }
        }
        return inSampleSize;
    }

    /**
     * 根据传入的文件路径读取文件
     */
    public Bitmap decodeSampledFile(String filePath, int reqWidth, int reqHeight) {
        // The first decode only fills outWidth and outHeight from the file header.
        // inJustDecodeBounds must be reset before the second decode, or that one would return no
        // pixels either.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return NBSBitmapFactoryInstrumentation.decodeFile(filePath, options);
    }

    /**
     * 根据传入文件路径图片大小，返回压缩后的路径
     * 如果传入的图片方向不正，将被调整方向后存储
     */
    public String saveCompressedImage(Context context, String filePath, int w, int h, boolean deleteFile) {
        // If decoding fails, bmp is null and the compress call below throws. The catch then
        // returns null, so the caller gets a path only when the file was written.
        Bitmap bmp = decodeSampledFile(filePath, w, h);
        File f = new File(filePath);
        // The copy keeps the source file name inside the image cache folder. Two sources with the
        // same name therefore map to one path, and the later save replaces the earlier.
        String newPath = getImageCacheDir(context) + f.getName();

        //旋转图片
        int rotation = getExifRotation(filePath);
        try {
            // Orientation is taken from the EXIF tag because decoding does not apply it. Skipping
            // the rotation at 0 avoids an extra full-size copy.
            if (rotation != 0)
                bmp = rotateBitmap(bmp, rotation);

            // 保存浓缩后的图片并删除临时图片
            File destFile = new File(newPath);
            FileOutputStream out = new FileOutputStream(destFile);
            try {
                // Always writes JPEG at quality 40 whatever the source format, so any transparency
                // is lost.
                bmp.compress(Bitmap.CompressFormat.JPEG, 40, out);
            } finally {
                out.close();
            }
            // The source is removed here once the compressed copy is written.
            if (deleteFile)
                f.delete();

        } catch (Exception e) {
            // Any failure, including a null bitmap, lands here before the delete step, so the
            // source file is kept whenever null is returned.
            return null;
        }
        return newPath;
    }

    /**
     * 从文件流中读取图片后，进行读取比例的调整
     * 同时将图片调整到指定大小，
     * 并且按照控件宽、高大小按长宽比例缩放
     */
    @Deprecated
    public Bitmap decodeScaledStream(InputStream stream, int reqWidth, int reqHeight, boolean keepRatio) {
        // Loads the whole stream at full size before scaleBitmap shrinks it, so peak memory is
        // that of the unscaled image.
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeStream(stream);
        return scaleBitmap(bitmap, reqWidth, reqHeight, keepRatio);
    }

    /**
     * 从流中读取图片后，进行读取比例的调整
     */
    public Bitmap decodeSampledStream(InputStream stream, int reqWidth, int reqHeight) {
        // The stream is copied into memory first, because the two-pass decode has to read the data
        // twice and a plain stream cannot be rewound. The streams are closed on every path.
        ByteArrayOutputStream byteOutputStream = null;
        ReadableByteChannel in = null;
        Bitmap bitmap = null;
        try {
            byteOutputStream = new ByteArrayOutputStream();
            in = Channels.newChannel(stream);
            ByteBuffer byteBuffer = ByteBuffer.allocate(1024);
            // Each pass reads up to 1024 bytes. flip switches the buffer to draining what was
            // read, and clear readies it for the next read, until read returns -1 at the end.
            while (in.read(byteBuffer) != -1) {
                byteBuffer.flip();
                while (byteBuffer.hasRemaining()) {
                    byteOutputStream.write(byteBuffer.get());
                }
                byteBuffer.clear();
            }

            byte[] buffer = byteOutputStream.toByteArray();
            bitmap = decodeSampledBytes(buffer, reqWidth, reqHeight);

        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        } finally {
            // The caller's stream is closed here too, so the caller must not read from it after
            // this returns.
            closeQuietly(stream);
            closeQuietly(in);
            closeQuietly(byteOutputStream);
        }
        return bitmap;
    }

    /**
     * Ignores null, so the finally block can pass streams that were never created; a failed close
     * is printed, not thrown.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null)
            return;
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Bitmap decodeSampledBytes(byte[] buffer, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeByteArray(buffer, 0, buffer.length, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return NBSBitmapFactoryInstrumentation.decodeByteArray(buffer, 0, buffer.length, options);
    }

    /**
     * 根据控件宽高大小对图片按比例进行压缩
     */
    @Deprecated
    public Bitmap scaleBitmap(Bitmap bitmap, int reqWidth, int reqHeight, boolean keepRatio) {
        //图片文件大小未超出要求的图片大小
        if (bitmap == null || reqWidth == 0 || reqHeight == 0 ||
                (bitmap.getWidth() <= reqWidth && bitmap.getHeight() <= reqHeight))
            return bitmap;
        // Each factor is the requested size over the actual one, cut to four decimals toward zero:
        // 300/1024 = 0.29296875 becomes 0.2929. This runs when either side is too big, so the
        // other factor can exceed 1.
        BigDecimal scaleX = (new BigDecimal(reqWidth))
                .divide((new BigDecimal(bitmap.getWidth())), 4, RoundingMode.DOWN);
        BigDecimal scaleY = (new BigDecimal(reqHeight))
                .divide((new BigDecimal(bitmap.getHeight())), 4, RoundingMode.DOWN);
        //根据要求调整对应的图片大小比例
        float scaleWf = scaleX.floatValue();
        float scaleHf = scaleY.floatValue();
        // keepRatio uses the smaller factor on both axes. A 2000x500 bitmap asked for 1000x1000
        // gets 0.5 and 2.0; keepRatio makes both 0.5, giving 1000x250, and without it the height
        // stretches to 1000.
        if (keepRatio)
            scaleWf = scaleHf = scaleWf < scaleHf ? scaleWf : scaleHf;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWf, scaleHf);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 根据传入图片的大小对图片进行压缩
     */
    public Bitmap compressBitmap(Bitmap src, int reqWidth, int reqHeight) {
        // Encodes src to PNG in memory and decodes it again with sampling, leaving src as it is.
        // An IOException returns src, while a failed decode returns null.
        Bitmap result = src;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            src.compress(Bitmap.CompressFormat.PNG, 100, out);
            byte[] buffer = out.toByteArray();
            Bitmap decoded = decodeSampledBytes(buffer, reqWidth, reqHeight);
            out.close();
            result = decoded;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Deprecated
    public Bitmap decodeScaledResource(Resources res, int resId, int reqWidth, int reqHeight, boolean keepRatio) {
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(res, resId);
        return scaleBitmap(bitmap, reqWidth, reqHeight, keepRatio);
    }

    public Bitmap decodeSampledResource(Resources res, int resId, int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        //设置为true时不加载到内存
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeResource(res, resId, options);
        // 采样率：数值越大图片越小
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        //设置为false时实际加载到内存
        options.inJustDecodeBounds = false;
        return NBSBitmapFactoryInstrumentation.decodeResource(res, resId, options);
    }

    /**
     * 根据传入图片的大小对图片进行压缩
     * 最终大小将控制在指定的位图大小范围内
     */
    public Bitmap compressToSize(Bitmap src, long reqSize) {
        // Starts from a quality-100 encoding, then re-encodes at 90, 80 and so on down to 0 while
        // the byte count exceeds reqSize, which allows at most ten retries. The loop stops at
        // quality -10 even if the output is still over reqSize, and the result is decoded from the
        // last encoding.
        Bitmap result = null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            src.compress(Bitmap.CompressFormat.PNG, 100, out);
            int quality = 90;
            // 循环判断压缩后图片是否大于目标大小
            while (out.toByteArray().length > reqSize && quality >= 0) {
                // 重置out即清空out
                out.reset();
                src.compress(Bitmap.CompressFormat.PNG, quality, out);
                // 每次都减少10
                quality -= 10;
            }
            byte[] buffer = out.toByteArray();
            result = NBSBitmapFactoryInstrumentation.decodeByteArray(buffer, 0, buffer.length);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * 获取图片的属性
     */
    public BitmapFactory.Options getBitmapOptions(String filePath) {
        // Only the header is read, so outWidth, outHeight and outMimeType are set with no pixel
        // memory. The result can go straight to calculateInSampleSize.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(filePath, options);
        return options;
    }

    //获取图片缓存目录
    private String getImageCacheDir(Context ctx) {
        // The trailing slash matters, because callers append a bare file name. This directory lies
        // under the "/milalin/" tree that CacheManager measures and deletes.
        String path = Environment.getExternalStorageDirectory().getPath()
                + "/milalin/steelphone/" + "imagecache/";

        // The path is returned whether or not mkdirs succeeds, so a later write can still fail if
        // the folder could not be made.
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }

    /**
     * 从res/raw中读取图片
     */
    public Bitmap decodeRawResource(Context ctx, int resId) {
        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel and no alpha, so it halves memory against ARGB_8888
        // but loses transparency.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;

        Resources resources = ctx.getResources();
        InputStream is = resources.openRawResource(resId);
        try {
            bitmap = NBSBitmapFactoryInstrumentation.decodeStream(is, null, options);
        } finally {
            closeQuietly(is);
        }
        return bitmap;
    }

    /**
     * 从res/raw中读取图片,并调整大小
     */
    public Bitmap decodeResizedResource(Context ctx, int resId, int w, int h) {
        Bitmap bitmap = decodeRawResource(ctx, resId);

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        float scaleWidht = 1;
        float scaleHeight = 1;
        // Both zero keeps the size, and one zero scales both axes by the other side's factor. Both
        // given scales each axis separately. For a 200x100 image, w=0, h=50 gives 100x50, while
        // w=400, h=50 gives 400x50.
        if (w == 0 && h == 0) {
            scaleHeight = scaleWidht = 1;
        } else if (w == 0 && h != 0) {
            scaleHeight = scaleWidht = (float) h / bitmapHeight;
        } else if (w != 0 && h == 0) {
            scaleHeight = scaleWidht = (float) w / bitmapWidth;
        } else {
            scaleWidht = (float) w / bitmapWidth;
            scaleHeight = (float) h / bitmapHeight;
        }

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidht, scaleHeight);
        Bitmap bit = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth,
                bitmapHeight, matrix, true);
        return bit;
    }

    /**
     * Draw result to a bitmap
     */
    public Bitmap captureView(ViewGroup group) {
        // The height is the sum of child heights rather than the group's own height. A group whose
        // children all measure 0 high makes createBitmap reject the size, and in RGB_565 any area
        // left undrawn stays black.
        int h = 0;
        for (int i = 0; i < group.getChildCount(); i++)
            h += group.getChildAt(i).getHeight();

        Bitmap bitmap = Bitmap.createBitmap(group
                .getWidth(), h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        group.draw(canvas);
        return bitmap;
    }

    /**
     * 将两个位图上下堆叠在一起，并将第三个位图居中绘制在上面
     */
    public Bitmap stackBitmaps(Bitmap bmp1, Bitmap bmp2, Bitmap bmp3) {
        // The canvas is as wide as the wider of bmp1 and bmp2 and as tall as both, with bmp2
        // directly under bmp1. bmp3 is centred by integer division: for 300x200, 200x100 and 50x50
        // the canvas is 300x300 and bmp3 sits at (125, 125).
        int w = Math.max(bmp1.getWidth(), bmp2.getWidth());
        int h = bmp1.getHeight() + bmp2.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bmp1, 0, 0, null);
        canvas.drawBitmap(bmp2, 0, bmp1.getHeight(), null);
        canvas.drawBitmap(bmp3, (w - bmp3.getWidth()) / 2, (h - bmp3.getHeight()) / 2, null);
        return bitmap;
    }

}
