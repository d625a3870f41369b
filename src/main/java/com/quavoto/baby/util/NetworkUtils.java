/*
 * Static checks run before network work and sign-in: whether a connected network exists, whether
 * one client package is installed, and whether an account looks like an e-mail address.
 */
package com.quavoto.baby.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.regex.Pattern;

/**
 * 网络状态、客户端安装与账号格式的检查
 */
public class NetworkUtils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * 微信客户端的包名
     */
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no active network counts as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 是否安装了微信客户端
     */
    public static boolean isAppInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isEmail(String text) {
        // The text is trimmed before matching, so leading and trailing spaces are accepted; null
        // gives false.
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    /**
     * An e-mail account is valid whatever its length.
     */
    public static boolean isValidAccount(String account) {
        return isEmail(account);
    }
}
