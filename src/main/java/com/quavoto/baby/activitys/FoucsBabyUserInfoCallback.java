/*
 * Handles the user-info reply after following a baby. On status "0", it stores the baby id when
 * one is present, sets the home-page update flag and opens MainActivity. A null parse shows the
 * generic server error, and other statuses show the error message only when it is not blank.
 */
package com.quavoto.baby.activitys;

import com.lidroid.xutils.exception.HttpException;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.response.UserInfoResponse;
import com.quavoto.baby.util.AlertUtil;
import com.quavoto.baby.util.GsonUtil;
import com.quavoto.baby.util.PrefsUtil;

class FoucsBabyUserInfoCallback implements HttpDialog.ResponseCallback {

    final FoucsBabyActivity activity;

    FoucsBabyUserInfoCallback(FoucsBabyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseInfo) {
        UserInfoResponse response = GsonUtil.fromJson(responseInfo, UserInfoResponse.class);
        if (response == null) {
            AlertUtil.showMessageDialog(activity, PrefKeys.serverErrorMessage);
        } else if ("0".equals(response.getStatus())) {
            // If the nested baby is missing or its id is blank, any baby id already in preferences
            // is left in place.
            if (response.getBaby_baby() != null && org.apache.commons.lang.StringUtils.isNotBlank(response.getBaby_baby().getBabyid())) {
                PrefsUtil.putString(activity, PrefKeys.babyIdKey, response.getBaby_baby().getBabyid());
            }
            PrefsUtil.putBoolean(activity, PrefKeys.upHomePageKey, true);
            activity.openActivity(MainActivity.class);
        } else {
            if (org.apache.commons.lang.StringUtils.isNotBlank(response.getErrmsg())) {
                AlertUtil.showMessageDialog(activity, response.getErrmsg());
            }
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {

    }

}
