/*
 * Handles the user-and-baby-info reply for AppSession.fetchUserAndBabyInfo. On status "0" it
 * replaces the stored UserAndBabyInfoResponse and reports true; every other outcome reports false.
 * The callback may be null, in which case the reply is only stored or shown.
 */
package com.quavoto.baby.core;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.quavoto.baby.response.UserAndBabyInfoResponse;
import com.quavoto.baby.util.AlertUtil;
import com.quavoto.baby.util.GsonUtil;

class UserInfoCallback implements HttpDialog.ResponseCallback {

    final AppSession session;
    final Context context;
    final AppSession.Callback callback;
    final boolean showError;

    UserInfoCallback(AppSession session,
                     Context context, AppSession.Callback callback, boolean showError) {
        this.session = session;
        this.context = context;
        this.callback = callback;
        this.showError = showError;
    }

    @Override
    public void onSuccess(String responseString) {
        UserAndBabyInfoResponse userInfoJson
                = GsonUtil.fromJson(responseString, UserAndBabyInfoResponse.class);
        if (userInfoJson != null) {
            if ("0".equals(userInfoJson.getStatus())) {
                //保存用户信息到本地
                DbHelper.deleteAll(context, UserAndBabyInfoResponse.class);
                DbHelper.save(context, userInfoJson);
                if (callback != null) {
                    callback.onResult(true);
                }
            } else {
                // Server error text appears only when the caller asked for messages and the text
                // is not blank.
                if (showError && org.apache.commons.lang.StringUtils.isNotBlank(userInfoJson.getErrmsg())) {
                    AlertUtil.showMessageDialog(context, userInfoJson.getErrmsg());
                }
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        } else {
            // A null parse result shows the generic server error dialog even when showError is
            // false.
            AlertUtil.showMessageDialog(context, PrefKeys.serverErrorMessage);
            if (callback != null) {
                callback.onResult(false);
            }
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        if (callback != null) {
            callback.onResult(false);
        }
    }
}
