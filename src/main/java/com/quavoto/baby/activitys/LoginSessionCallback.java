/*
 * Handles the server reply for a login that stores only a user id, recorded as login type 1, with
 * no account or password saved. It parses the reply and saves the user id. When a baby id came
 * back, it saves that id as well and closes the login screen; without one it opens
 * FoucsBabyActivity.
 */
package com.quavoto.baby.activitys;

import com.lidroid.xutils.exception.HttpException;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.response.UserInfoResponse;
import com.quavoto.baby.util.AlertUtil;
import com.quavoto.baby.util.GsonUtil;
import com.quavoto.baby.util.PrefsUtil;

final class LoginSessionCallback implements HttpDialog.ResponseCallback {
    private final LoginActivity activity;
    LoginSessionCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseObject) {
        UserInfoResponse response = GsonUtil.fromJson(responseObject, UserInfoResponse.class);
        // A reply that cannot be parsed shows the generic server error and stops here.
        if (response == null) {
            AlertUtil.showMessageDialog(activity, PrefKeys.serverErrorMessage);
            return;
        }
        if ("0".equals(response.getStatus())) {
            PrefsUtil.putInt(activity,PrefKeys.loginTypeKey, 1);
            PrefsUtil.putString(activity, PrefKeys.userIdKey, response.getUserid());
            // A null baby_baby or a blank babyid both count as no baby; upHomePageKey is set true
            // only together with a stored baby id.
            if(response.getBaby_baby()!=null && org.apache.commons.lang.StringUtils.isNotBlank(response.getBaby_baby().getBabyid())) {
                PrefsUtil.putString(activity, PrefKeys.babyIdKey, response.getBaby_baby().getBabyid());
                PrefsUtil.putBoolean(activity, PrefKeys.upHomePageKey, true);
                activity.finish();
            }else{
                activity.openActivity(FoucsBabyActivity.class);
            }
        } else {
            // Any status other than "0" shows errmsg even when it is blank, unlike
            // LoginUserInfoCallback.
            AlertUtil.showMessageDialog(activity, response.getErrmsg());
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        AlertUtil.showMessageDialog(activity, msg);
    }
}
