/*
 * isBlank is true for null, empty text or the word null in any case, so NULL is blank but a single
 * space is not.
 */
package com.quavoto.baby.library.placeholder;

import android.annotation.TargetApi;
import android.os.Build;

public class StringUtils {
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static boolean isBlank(final String string) {
        return string == null || string.length() == 0
                || string.equalsIgnoreCase("null") || string.isEmpty()
                || string.equals("");
    }
}
