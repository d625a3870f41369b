/*
 * Handles the reply to saving the user's name and status. On status "0" it copies the edited text
 * into the cached userInfo, replaces the stored record, shows the edit button again and toggles
 * edit mode.
 */
package com.quavoto.baby.activitys;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.quavoto.baby.core.DbHelper;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.response.StatusResponse;
import com.quavoto.baby.response.UserAndBabyInfoResponse;
import com.quavoto.baby.util.AlertUtil;
import com.quavoto.baby.util.GsonUtil;

class UserInfoSaveCallback implements HttpDialog.ResponseCallback {
    final UserInfoActivity activity;

    UserInfoSaveCallback(UserInfoActivity userInfoActivity) {
        this.activity = userInfoActivity;

    }

    @Override
    public void onSuccess(String result) {
        StatusResponse response = GsonUtil.fromJson(result, StatusResponse.class);
        if (response != null) {
            if ("0".equals(response.getStatus())) {
                activity.resultChanged = true;
                // The values are read from the edit boxes when the reply arrives, not when the
                // request was sent.
                activity.userInfo.setUserstatusname(activity.statusEdit.getText().toString());
                activity.userInfo.setUsername(activity.nameEdit.getText().toString());
                // Every stored UserAndBabyInfoResponse row is deleted first, so the saved userInfo
                // replaces the old rows instead of adding to them.
                DbHelper.deleteAll(activity, UserAndBabyInfoResponse.class);
                DbHelper.save(activity, activity.userInfo);
                activity.editButton.setVisibility(View.VISIBLE);
                activity.toggleEditMode();
            } else {
                if (org.apache.commons.lang.StringUtils.isNotBlank(response.getErrmsg())) {
                    AlertUtil.showMessageDialog(activity, response.getErrmsg());
                }
            }
        }
    }

    @Override
    public void onFailure(HttpException e, String error) {

    }
}
