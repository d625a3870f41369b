package com.quavoto.baby.library.swipeActivity;

import android.app.Activity;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * Makes an activity's window translucent while it is swiped, so the screen below shows through.
 */
public class SwipeBackUtils {

    public static void convertActivityToTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(true);
            return;
        }
        // Before API 30 the conversion is only reachable by reflection.
        try {
            for (Method method : Activity.class.getDeclaredMethods()) {
                if ("convertToTranslucent".equals(method.getName())) {
                    method.setAccessible(true);
                    method.invoke(activity, new Object[method.getParameterTypes().length]);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
