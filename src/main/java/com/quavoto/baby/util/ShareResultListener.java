/*
 * Shows a success toast on the given activity when a direct share ends with status code 200; other
 * codes and the start event do nothing.
 */
package com.quavoto.baby.util;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

final class ShareResultListener implements SocializeListeners.SnsPostListener {
    final Activity activity;

    ShareResultListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(SHARE_MEDIA shareMedia, int stCode, SocializeEntity socialEntity) {
        if (stCode == 200)
            Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
    }
}
