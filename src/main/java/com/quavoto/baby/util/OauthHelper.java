/*
 * Runs third-party login. startOauth shows a progress dialog and asks the social SDK to authorize.
 * OauthListener then calls fetchUserInfo with the returned uid, and UserInfoListener dismisses the
 * dialog and hands the profile to the callback given to setListener, so setListener must be called
 * before authorization finishes.
 */
package com.quavoto.baby.util;

import android.content.Context;

import com.quavoto.baby.core.HttpDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 授权助手
 */
public class OauthHelper {
    /**
     * Read directly by the listener classes, which dismiss this dialog and show toasts with this
     * context.
     */
    HttpDialog dialog;
    Context context;
    OauthCallback listener;

    public OauthHelper(Context context) {
        this.context = context;
        dialog = new HttpDialog(context);
    }

    public void startOauth(SHARE_MEDIA platform) {
        dialog.show();
        ShareHelper.socialService.doOauthVerify(context, platform, new OauthListener(this));
    }

    final void fetchUserInfo(String uid, SHARE_MEDIA platform) {
        ShareHelper.socialService.getPlatformInfo(context, platform, new UserInfoListener(this, uid, platform));
    }

    public void setListener(OauthCallback listener) {
        this.listener = listener;
    }

    /**
     * 授权回调
     */
    public static interface OauthCallback {
        void onOauthComplete(SHARE_MEDIA platform, Map<String, Object> info);
    }
}
