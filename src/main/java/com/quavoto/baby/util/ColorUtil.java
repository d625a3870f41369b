/*
 * Turns a color resource id into its color int through the context's resources.
 */
package com.quavoto.baby.util;

import android.content.Context;

/**
 * 获取颜色
 */
public final class ColorUtil {
    public static int getColor(Context context,int resId) {
        return context.getResources().getColor(resId);
    }
}
