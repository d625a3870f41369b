/*
 * Receives the result of the profile request for OauthHelper. It always dismisses the progress
 * dialog first; on status 200 it adds the uid under the key "uid" and passes the map to the
 * helper's callback, and otherwise shows a failure toast.
 */
package com.quavoto.baby.util;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

/**
 * 用户信息获取监听
 */
class UserInfoListener implements SocializeListeners.UMDataListener {

    final String uid;
    final OauthHelper helper;
    final SHARE_MEDIA platform;

    UserInfoListener(OauthHelper helper, String uid, SHARE_MEDIA platform) {
        this.helper = helper;
        this.uid = uid;
        this.platform = platform;
    }

    @Override
    public void onComplete(int status, Map<String, Object> userInfo) {
        helper.dialog.dismiss();
        if (status == 200) {
            // The platform's map is changed in place, so this uid replaces any "uid" entry it
            // already had.
            userInfo.put("uid", uid);
            helper.listener.onOauthComplete(platform, userInfo);
        } else {
            Toast.makeText(helper.context, "获取用户信息失败", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onStart() {
    }
}
