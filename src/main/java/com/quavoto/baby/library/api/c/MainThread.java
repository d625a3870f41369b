/*
 * Posts the runnable to the main looper's queue, so it runs later on the main thread even when the
 * caller is already there.
 */
package com.quavoto.baby.library.api.c;

import android.os.Handler;
import android.os.Looper;

public class MainThread {
    public static void runOnMainThread(Runnable runnable) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(runnable);
    }
}
