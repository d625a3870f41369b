/*
 * Completes an email sign-in. A parsed status "0" marks the activity as changed, and saves the
 * account, password, returned user id and login type 0 in preferences. It then opens
 * FoucsBabyActivity and finishes this screen. A null parse, any other status and a transport
 * failure each show a message dialog.
 */
package com.quavoto.baby.activitys;

import com.lidroid.xutils.exception.HttpException;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.response.UserInfoResponse;
import com.quavoto.baby.util.AlertUtil;
import com.quavoto.baby.util.GsonUtil;
import com.quavoto.baby.util.PrefsUtil;

class EmailSignResponseCallback implements HttpDialog.ResponseCallback {

    final EmailSignActivity activity;

    EmailSignResponseCallback(EmailSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseInfo) {
        UserInfoResponse response = GsonUtil.fromJson(responseInfo, UserInfoResponse.class);
        if (response == null) {
            AlertUtil.showMessageDialog(activity, PrefKeys.serverErrorMessage);
        } else if ("0".equals(response.getStatus())) {
            activity.hasChanged = true;
            // The account and password are read from the activity when the reply arrives, not when
            // the request was sent.
            PrefsUtil.putString(activity, PrefKeys.accountKey, activity.getAccount());
            PrefsUtil.putString(activity, PrefKeys.passwordKey, activity.getPassword());
            PrefsUtil.putString(activity, PrefKeys.userIdKey, response.getUserid());
            PrefsUtil.putInt(activity, PrefKeys.loginTypeKey, 0);
            activity.openActivity(FoucsBabyActivity.class);
            activity.finish();
        } else {
            AlertUtil.showMessageDialog(activity, response.getErrmsg());
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        AlertUtil.showMessageDialog(activity, msg);
    }

}
