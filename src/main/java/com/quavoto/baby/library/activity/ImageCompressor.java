/*
 * Shrinks a picture named by a content Uri to about screen size and writes it as a JPEG file,
 * either synchronously through compressToFile or through CompressTask via compressAsync.
 * decodeScaled first reads only the image bounds, picks a sample size from the longer image side
 * and the longer screen side, then decodes again with that sample size. compressToFile passes the
 * result through the inherited a(...) and writes it at quality 80. canCompress performs the same
 * bounds read as a pre-check.
 */
package com.quavoto.baby.library.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片缩放处理类
 *
 */
class ImageCompressor extends com.umeng.fb.image.b {
    private static final String TAG = ImageCompressor.class.getName();

    /**
     * Frees the bitmap's pixel memory; null or already recycled bitmaps are ignored, so a finally
     * block can call it unconditionally.
     */
    private static void recycle(Bitmap bitmap) {
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Whether uri names a picture whose size can be read, which decodeScaled needs.
     */
    static boolean canCompress(Context context, Uri uri) {
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, opt);
            in.close();
            // A stream that is not an image leaves the bounds unset, so both a positive width and
            // a positive height are required; any exception, such as an unopenable Uri, gives
            // false.
            return opt.outWidth > 0 && opt.outHeight > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 异步缩放图片
     *
     * @param context context
     * @param uri     uri
     * @param des     dest fileName
     * @param handler handler
     */
    public static void compressAsync(Context context, Uri uri, String des, Handler handler) {
        new CompressTask(context, uri, des, handler).execute();
    }

    /**
     * 同步缩放图片
     *
     * @param context  context
     * @param resUri   resource uri
     * @param destName dest fileName
     */
    static boolean compressToFile(Context context, Uri resUri, String destName) {
        String destPath = com.umeng.fb.util.c.b(context, destName);
        final File dest = new File(destPath);
        FileOutputStream fos = null;
        Bitmap scaled = null;
        boolean success = true;
        try {
            scaled = a(decodeScaled(context, resUri));
            fos = new FileOutputStream(dest);
            if (scaled != null) {
                scaled.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            }
        } catch (Exception e) {
            // Failure anywhere in decoding, opening or writing removes the output file and makes
            // the result false.
            dest.delete();
            success = false;
            e.printStackTrace();
        } finally {
            // Recycling comes only after compress has written the pixels, and it runs on both
            // success and failure.
            recycle(scaled);
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return success;
    }

    /**
     * 加载图片
     *
     * @param context context
     * @param uriSrc  uri resource
     * @return Bitmap
     * @throws IOException
     */
    private static synchronized Bitmap decodeScaled(Context context, Uri uriSrc) throws IOException {
        // Being static synchronized, calls lock on the class, so decodes from several
        // CompressTasks run one at a time.
        ContentResolver cr = context.getContentResolver();
        InputStream in = cr.openInputStream(uriSrc);
        Bitmap scaled = null;

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true; // only decode the bounds.
        BitmapFactory.decodeStream(in, null, opt); // decode to get image
        // dimension
        in.close();
        in = null;

        if (opt.outWidth != -1 && opt.outHeight != -1) { // bounds could be decoded
            int max = opt.outHeight > opt.outWidth ? opt.outHeight : opt.outWidth;
            int reqSize = getScreenMaxSide(context); // screen size
            int sampleSize = 1;
            if (max > reqSize) {
                // Example: a 4000x3000 picture on a 1920-pixel screen gives max 4000 and
                // sampleSize 4000/1920 = 2, so the bitmap decodes at about 2000x1500. Pictures no
                // longer than the screen keep sampleSize 1, and the decoder rounds other values
                // down to a power of two.
                sampleSize = max / reqSize;
            }
            opt.inJustDecodeBounds = false;
            opt.inSampleSize = sampleSize;
            in = cr.openInputStream(uriSrc);
            scaled = BitmapFactory.decodeStream(in, null, opt); // decode to
            // get bitmap
            // with scale
            in.close();
            in = null;
        }
        return scaled;
    }

    /**
     * @param context context
     * @return 屏幕最大边的尺寸
     */
    private static int getScreenMaxSide(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(dm);

        return dm.heightPixels > dm.widthPixels ? dm.heightPixels : dm.widthPixels;
    }

}
