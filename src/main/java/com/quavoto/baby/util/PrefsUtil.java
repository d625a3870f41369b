package com.quavoto.baby.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 共享数据封装
 */
public class PrefsUtil {

    /**
     * 存取String
     * @param key key
     * @param value value
     */
    public static void putString(Context context, String key, String value) {
        // commit() writes synchronously, and its success result is ignored.
        PrefsUtil.getPrefs(context).edit().putString(key, value).commit();
    }

    /**
     * 存取int
     * @param key key
     * @param value value
     */
    public static void putInt(Context context, String key, int value) {
        PrefsUtil.getPrefs(context).edit().putInt(key, value).commit();
    }

    /**
     * 存取boolean
     * @param key key
     * @param value value
     */
    public static void putBoolean(Context context, String key, boolean value) {
        PrefsUtil.getPrefs(context).edit().putBoolean(key, value).commit();
    }

    /**
     * 获取String
     * @param key key
     * @return value
     */
    public static String getString(Context context, String key) {
        // Missing keys read as "", false or 0, so they cannot be told apart from stored defaults.
        // Reading a key stored as another type throws ClassCastException.
        return PrefsUtil.getPrefs(context).getString(key, "");
    }

    /**
     * 获取boolean
     * @param key key
     * @return value
     */
    public static boolean getBoolean(Context context, String key) {
        return PrefsUtil.getPrefs(context).getBoolean(key, false);
    }

    /**
     * 获取int
     * @param key key
     * @return value
     */
    public static int getInt(Context context, String key) {
        return PrefsUtil.getPrefs(context).getInt(key, 0);
    }

    /**
     * 获取SharedPreferences
     * @param context context
     * @return SharedPreferences
     */
    private static SharedPreferences getPrefs(Context context) {
        // All values share the private "Baby" file.
        return context.getSharedPreferences("Baby", Context.MODE_PRIVATE);
    }
}
