/*
 * Receives the SDK's authorization result for OauthHelper. With a uid it moves on to the profile
 * request; on error, on cancel, or when the uid is missing, it dismisses the progress dialog.
 */
package com.quavoto.baby.util;

import android.os.Bundle;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

/**
 * 授权监听
 */
class OauthListener implements SocializeListeners.UMAuthListener {
    final OauthHelper helper;

    OauthListener(OauthHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onComplete(Bundle bundle, SHARE_MEDIA platform) {
        String uid = bundle.getString("uid");
        // A null or blank uid counts as failure. The dialog is dismissed here because no profile
        // request follows to dismiss it.
        if (!org.apache.commons.lang.StringUtils.isNotBlank(uid)) {
            helper.dialog.dismiss();
            Toast.makeText(helper.context, "授权失败...", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog stays up, and UserInfoListener dismisses it when the profile request answers.
        helper.fetchUserInfo(uid, platform);
    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA platform) {
        helper.dialog.dismiss();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        helper.dialog.dismiss();
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {

    }
}
