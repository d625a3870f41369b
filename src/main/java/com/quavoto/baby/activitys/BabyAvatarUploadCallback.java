/*
 * Handles the baby avatar upload response. With status "0" it shows the picked local image in
 * iconView, sets modified and stores both the local path and the upload URL in prefs. Any other
 * status shows the server's errmsg when it is not blank, and a null parse result shows a generic
 * server error message.
 */
package com.quavoto.baby.activitys;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.exception.HttpException;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.response.StatusResponse;
import com.quavoto.baby.util.AlertUtil;
import com.quavoto.baby.util.GsonUtil;
import com.quavoto.baby.util.PrefsUtil;

import java.io.File;

class BabyAvatarUploadCallback implements HttpDialog.ResponseCallback {
    final BabyInfoActivity activity;

    BabyAvatarUploadCallback(BabyInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        StatusResponse response = GsonUtil.fromJson(content, StatusResponse.class);
        if (response != null) {
            if ("0".equals(response.getStatus())) {
                // The local picked file is displayed, so no download from the upload URL is
                // needed.
                Glide.with(activity).load(new File(activity.picker.getImagePath()))
                        .dontAnimate()
                        .into(activity.iconView);
                activity.modified = true;
                // Both the local file path and the remote URL are stored, each under its own
                // PrefKeys key.
                PrefsUtil.putString(activity, PrefKeys.babyPicFilePathKey, activity.picker.getImagePath());
                PrefsUtil.putString(activity, PrefKeys.babyPicUrlKey, activity.picker.getUploadUrl());
            } else {
                if (org.apache.commons.lang.StringUtils.isNotBlank(response.getErrmsg())) {
                    AlertUtil.showMessageDialog(activity, response.getErrmsg());
                }
            }
        } else {
            // Reached when GsonUtil returns null for the content.
            AlertUtil.showMessageDialog(activity, PrefKeys.serverErrorMessage);
        }

    }

    @Override
    public void onFailure(HttpException error, String msg) {

    }
}
