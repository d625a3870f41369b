package com.quavoto.baby.activitys;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lidroid.xutils.exception.HttpException;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.response.BaseResponse2;
import com.quavoto.baby.util.AlertUtil;
import com.quavoto.baby.util.GsonUtil;

class BindEmailResponseCallback implements HttpDialog.ResponseCallback {

    final BindEmailActivity activity;

    BindEmailResponseCallback(BindEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseInfo) {
        BaseResponse2 response = GsonUtil.fromJson(responseInfo, BaseResponse2.class);
        if (response != null) {
            if ("0".equals(response.getStatus())) {
                new MaterialDialog.Builder(activity)
                        .a("提示")
                        .b("激活邮箱已发送,请登录邮箱查看")
                        .c("确定")
                        .a(new BindEmailDialogCallback(this))
                        .c();
            } else {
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
