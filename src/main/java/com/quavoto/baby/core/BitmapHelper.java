/*
 * Lazily builds one shared BitmapUtils from the first Context passed in; later calls ignore their
 * ctx argument and return that same instance.
 */
package com.quavoto.baby.core;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

public class BitmapHelper {
    private static BitmapUtils instance;

    public static BitmapUtils getBitmapUtils(Context ctx) {
        if (instance == null) {
            instance = new BitmapUtils(ctx);
        }
        return instance;
    }
}
