// Stand-in for xUtils 2's LogUtils (not served by any registry): error logging that can be switched off, tagged with the caller's class.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
    public static boolean allowE = true;

    public static void e(String content) {
        if (!allowE) {
            return;
        }
        String tag = new Throwable().getStackTrace()[1].getClassName();
        Log.e(tag.substring(tag.lastIndexOf('.') + 1), String.valueOf(content));
    }
}
