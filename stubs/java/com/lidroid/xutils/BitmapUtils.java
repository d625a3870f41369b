// Stand-in for xUtils 2's BitmapUtils (not served by any registry): shows a local file or a downloaded URL (kept in a disk cache) in an ImageView.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "BitmapUtils");
        t.setDaemon(true);
        return t;
    });
    /**
     * LruCache counts entries by default, so this keeps 32 bitmaps whatever their size, unlike
     * xUtils, whose memory cache is limited in bytes.
     */
    private static final LruCache<String, Bitmap> MEMORY_CACHE = new LruCache<>(32);

    private final File cacheDir;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The uri each view is waiting for, so that a late answer for an older uri is dropped. */
    private final Map<ImageView, String> pending = new WeakHashMap<>();
    private boolean memoryCacheEnabled = true;
    private boolean diskCacheEnabled = true;
    private int loadingImage;
    private int loadFailedImage;
    private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    private boolean autoRotation;

    public BitmapUtils(Context context) {
        cacheDir = new File(context.getApplicationContext().getCacheDir(), "xBitmapCache");
    }

    public BitmapUtils configMemoryCacheEnabled(boolean enabled) {
        memoryCacheEnabled = enabled;
        return this;
    }

    public BitmapUtils configDiskCacheEnabled(boolean enabled) {
        diskCacheEnabled = enabled;
        return this;
    }

    public BitmapUtils configDefaultLoadingImage(int resId) {
        loadingImage = resId;
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        loadFailedImage = resId;
        return this;
    }

    public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
        bitmapConfig = config;
        return this;
    }

    public BitmapUtils configDefaultAutoRotation(boolean autoRotation) {
        this.autoRotation = autoRotation;
        return this;
    }

    /** The downloaded file of a URL, or the file itself for a local path; null when there is none. */
    public File getBitmapFileFromDiskCache(String uri) {
        if (uri == null) {
            return null;
        }
        File file = isRemote(uri) ? cacheFile(uri) : new File(uri);
        return file.exists() ? file : null;
    }

    public void display(final ImageView view, final String uri) {
        pending.put(view, String.valueOf(uri));
        Bitmap cached = memoryCacheEnabled && uri != null ? MEMORY_CACHE.get(uri) : null;
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        if (loadingImage != 0) {
            view.setImageResource(loadingImage);
        }
        final int failedImage = loadFailedImage;
        EXECUTOR.execute(() -> {
            final Bitmap bitmap = load(uri);
            mainHandler.post(() -> {
                if (!String.valueOf(uri).equals(pending.get(view))) {
                    return;
                }
                pending.remove(view);
                if (bitmap != null) {
                    if (memoryCacheEnabled) {
                        MEMORY_CACHE.put(uri, bitmap);
                    }
                    view.setImageBitmap(bitmap);
                } else if (failedImage != 0) {
                    view.setImageResource(failedImage);
                }
            });
        });
    }

    private Bitmap load(String uri) {
        if (uri == null || uri.length() == 0) {
            return null;
        }
        File file = isRemote(uri) ? cacheFile(uri) : new File(uri);
        boolean downloaded = false;
        try {
            if (isRemote(uri) && (!file.exists() || !diskCacheEnabled)) {
                // Downloaded files stay in the cache folder with no size limit or eviction here,
                // whereas xUtils bounds its disk cache by size.
                download(uri, file);
                downloaded = true;
            }
            if (!file.exists()) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = bitmapConfig;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
            return bitmap != null && autoRotation ? rotate(bitmap, file) : bitmap;
        } catch (IOException e) {
            return null;
        } finally {
            if (downloaded && !diskCacheEnabled) {
                file.delete();
            }
        }
    }

    private static void download(String uri, File file) throws IOException {
        file.getParentFile().mkdirs();
        File part = new File(file.getPath() + ".part");
        HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
        try {
            if (conn.getResponseCode() >= 300) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            if (!part.renameTo(file)) {
                throw new IOException("cannot write " + file);
            }
        } finally {
            part.delete();
            conn.disconnect();
        }
    }

    private static Bitmap rotate(Bitmap bitmap, File file) throws IOException {
        int orientation = new ExifInterface(file.getPath())
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private File cacheFile(String uri) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(uri.getBytes("UTF-8"));
            return new File(cacheDir, String.format("%032x", new BigInteger(1, digest)));
        } catch (Exception e) {
            return new File(cacheDir, Integer.toHexString(uri.hashCode()));
        }
    }

    private static boolean isRemote(String uri) {
        return uri.startsWith("http://") || uri.startsWith("https://");
    }
}
