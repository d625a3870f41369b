/*
 * Interprets the server's reply to a bind-email request for a BindEmailActivity. The JSON body is
 * parsed into a StatusResponse. Status "0" shows a confirmation dialog whose positive button,
 * through BindEmailDialogCallback, finishes the activity with result 200. Any other status shows
 * the server's error text instead.
 */
package com.quavoto.baby.activitys;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lidroid.xutils.exception.HttpException;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.response.StatusResponse;
import com.quavoto.baby.util.AlertUtil;
import com.quavoto.baby.util.GsonUtil;

class BindEmailResponseCallback implements HttpDialog.ResponseCallback {

    final BindEmailActivity activity;

    BindEmailResponseCallback(BindEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseInfo) {
        StatusResponse response = GsonUtil.fromJson(responseInfo, StatusResponse.class);
        if (response != null) {
            if ("0".equals(response.getStatus())) {
                new MaterialDialog.Builder(activity)
                        .title("提示")
                        .content("激活邮箱已发送,请登录邮箱查看")
                        .positiveText("确定")
                        .callback(new BindEmailDialogCallback(this))
                        .show();
            } else {
                // A blank error message shows nothing, and a null parse result is skipped
                // entirely, so the user gets no feedback in either case.
                if (org.apache.commons.lang.StringUtils.isNotBlank(response.getErrmsg())) {
                    AlertUtil.showMessageDialog(activity, response.getErrmsg());
                }
            }
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {

    }

}
