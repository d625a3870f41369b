/*
 * Turns a finished third-party OAuth login into one stored SignModel and continues the login with
 * it. The platform's profile map is read into uid, name and picture URL, the SignModel table is
 * cleared and the new model saved, and then LoginActivity.loginWithSign runs.
 */
package com.quavoto.baby.activitys;

import com.quavoto.baby.bean.SignModel;
import com.quavoto.baby.core.DbHelper;
import com.quavoto.baby.util.OauthHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

final class LoginOauthCallback implements OauthHelper.OauthCallback {
    private final LoginActivity activity;
    LoginOauthCallback(LoginActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onOauthComplete(SHARE_MEDIA platform, Map<String, Object> latestOauthInfo) {
        SignModel signModel=new SignModel();
        // Each platform reports the profile under its own keys
        if(platform==SHARE_MEDIA.WEIXIN){
            // Every key read here must be present, because calling toString on a null map value
            // throws.
            signModel.setUid(latestOauthInfo.get("unionid").toString());
            signModel.setName(latestOauthInfo.get("nickname").toString());
            signModel.setPicUrl(latestOauthInfo.get("headimgurl").toString());
        }else if(platform==SHARE_MEDIA.SINA){
            signModel.setUid(latestOauthInfo.get("uid").toString());
            signModel.setName(latestOauthInfo.get("screen_name").toString());
            signModel.setPicUrl(latestOauthInfo.get("profile_image_url").toString());
        }else{
            // Any platform other than WeChat and Sina uses openid as the uid and reads name and
            // picture with the Sina keys.
            signModel.setUid(latestOauthInfo.get("openid").toString());
            signModel.setName(latestOauthInfo.get("screen_name").toString());
            signModel.setPicUrl(latestOauthInfo.get("profile_image_url").toString());
        }
        // Deleting all rows before saving leaves exactly one SignModel stored, the latest login.
        DbHelper.deleteAll(activity,SignModel.class);
        DbHelper.save(activity, signModel);
        activity.loginWithSign(signModel);
    }
}
