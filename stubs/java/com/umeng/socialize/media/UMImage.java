// Stand-in for Umeng social's UMImage (not served by any registry): an image to share, given by a drawable resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
