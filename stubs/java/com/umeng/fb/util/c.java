// Stand-in for Umeng feedback's util class "c" (short name from the feedback library's own jar; not served by any registry): where image replies are stored.
package com.umeng.fb.util;

import android.content.Context;

import java.io.File;

public class c {
    /** The local file path of the image with this name (an image reply's id). */
    public static String b(Context context, String name) {
        File dir = new File(context.getFilesDir(), "umeng_fb_images");
        dir.mkdirs();
        return new File(dir, name).getPath();
    }
}
