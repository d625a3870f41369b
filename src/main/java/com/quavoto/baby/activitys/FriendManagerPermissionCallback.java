/*
 * Handles the reply to changing one friend's permission. The list position is captured at
 * construction. On status "0", a success dialog is shown and selectPermission applies the change
 * to that row. Other statuses show the error only when it is not blank, and a null parse shows the
 * generic server error.
 */
package com.quavoto.baby.activitys;

import com.lidroid.xutils.exception.HttpException;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.response.StatusResponse;
import com.quavoto.baby.util.AlertUtil;
import com.quavoto.baby.util.GsonUtil;

class FriendManagerPermissionCallback implements HttpDialog.ResponseCallback {

    final FriendManagerActivity activity;
    final int position;

    FriendManagerPermissionCallback(FriendManagerActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(String responseInfo) {
        StatusResponse response = GsonUtil.fromJson(responseInfo, StatusResponse.class);
        if (response != null) {
            // Local state changes only after the server confirms the change.
            if ("0".equals(response.getStatus())) {
                AlertUtil.showMessageDialog(activity, "权限分配成功");
                activity.selectPermission(position);
            } else {
                if (org.apache.commons.lang.StringUtils.isNotBlank(response.getErrmsg())) {
                    AlertUtil.showMessageDialog(activity, response.getErrmsg());
                }
            }
        } else {
            AlertUtil.showMessageDialog(activity, PrefKeys.serverErrorMessage);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {

    }

}
