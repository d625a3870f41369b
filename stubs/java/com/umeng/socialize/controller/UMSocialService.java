// Stand-in for Umeng social's UMSocialService (not served by any registry): shares succeed at once, and sign-in gives this device a lasting identity per platform.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class UMSocialService {
    private static final int OK = 200;

    private final String descriptor;
    private final SocializeConfig config;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String shareContent;
    private UMImage shareImage;
    private CircleShareContent circleMedia;

    UMSocialService(String descriptor, SocializeConfig config) {
        this.descriptor = descriptor;
        this.config = config;
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareContent(String content) {
        shareContent = content;
    }

    public void setShareImage(UMImage image) {
        shareImage = image;
    }

    public void setShareMedia(CircleShareContent media) {
        circleMedia = media;
    }

    /** The share board: a list of the registered platforms; picking one shares to it. */
    public void openShare(final Activity activity, boolean forceLogin) {
        final List<SHARE_MEDIA> platforms = config.getPlatforms();
        String[] names = new String[platforms.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = platforms.get(i).name();
        }
        new AlertDialog.Builder(activity)
                .setItems(names, (dialog, which) -> directShare(activity, platforms.get(which), null))
                .show();
    }

    /** Shares the current content to the platform; the listener hears of the success on the main thread, else a toast tells it. */
    public void directShare(Activity activity, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
        // Nothing is sent to the platform in this stub. With no listener only a success toast
        // shows, and with a listener it always hears code 200. Umeng sends the share through the
        // platform and can report a failure.
        if (listener == null) {
            mainHandler.post(() -> Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show());
            return;
        }
        listener.onStart();
        String content = platform == SHARE_MEDIA.WEIXIN_CIRCLE && circleMedia != null
                ? circleMedia.getShareContent() : shareContent;
        final SocializeEntity entity = new SocializeEntity(descriptor, content);
        mainHandler.post(() -> listener.onComplete(platform, OK, entity));
    }

    /** Signs in: the listener gets this device's uid for the platform (kept across starts). */
    public void doOauthVerify(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMAuthListener listener) {
        // No platform sign-in screen opens in this stub, and onError and onCancel are never
        // called. The uid is one made once and kept on this device for each platform, and the
        // access_token is a new random one on each call. Umeng gets both from the platform's own
        // authorization.
        listener.onStart(platform);
        final Bundle value = new Bundle();
        value.putString("uid", uid(context, platform));
        value.putString("access_token", UUID.randomUUID().toString());
        mainHandler.post(() -> listener.onComplete(value, platform));
    }

    /** The signed-in profile, under the keys each platform uses. */
    public void getPlatformInfo(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMDataListener listener) {
        // The profile is made up here from the local uid rather than fetched from the platform as
        // Umeng does. The nickname or screen_name is the lowercase platform name plus the uid's
        // first six characters, so WEIXIN with uid 3fa2b9c1… gives weixin_3fa2b9, and the picture
        // URLs are empty.
        listener.onStart();
        String uid = uid(context, platform);
        String name = platform.name().toLowerCase() + "_" + uid.substring(0, 6);
        final Map<String, Object> info = new HashMap<>();
        info.put("uid", uid);
        if (platform == SHARE_MEDIA.WEIXIN) {
            info.put("openid", uid);
            info.put("unionid", uid);
            info.put("nickname", name);
            info.put("headimgurl", "");
        } else {
            if (platform != SHARE_MEDIA.SINA) {
                info.put("openid", uid);
            }
            info.put("screen_name", name);
            info.put("profile_image_url", "");
        }
        mainHandler.post(() -> listener.onComplete(OK, info));
    }

    private static String uid(Context context, SHARE_MEDIA platform) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("umeng_social", Context.MODE_PRIVATE);
        String uid = prefs.getString(platform.name(), null);
        if (uid == null) {
            uid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(platform.name(), uid).apply();
        }
        return uid;
    }
}
