// Stand-in for Umeng feedback's image class "b" (short name from the feedback library's own jar; not served by any registry): image scaling for image replies.
package com.umeng.fb.image;

import android.graphics.Bitmap;

public class b {
    private static final int MAX_SIDE = 1280;

    /** The bitmap scaled down so that its longer side is at most 1280 px; null stays null. */
    public static Bitmap a(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= MAX_SIDE) {
            return bitmap;
        }
        float scale = (float) MAX_SIDE / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }
}
