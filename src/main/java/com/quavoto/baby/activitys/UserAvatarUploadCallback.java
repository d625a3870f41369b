/*
 * Handles the server reply to an avatar upload. On status "0" it shows the local file as a
 * circle-cropped avatar, marks the screen's result as changed, and stores the file path and upload
 * URL in preferences. Other statuses show the server message.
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
import com.quavoto.baby.widget.CircleCropTransformation;

import java.io.File;

class UserAvatarUploadCallback implements HttpDialog.ResponseCallback {
    final UserInfoActivity activity;

    UserAvatarUploadCallback(UserInfoActivity userInfoActivity) {
        this.activity = userInfoActivity;
    }

    @Override
    public void onSuccess(String result) {
        StatusResponse userInfo = GsonUtil.fromJson(result, StatusResponse.class);
        if (userInfo != null) {
            if ("0".equals(userInfo.getStatus())) {
                // The image is loaded from the local file path, not the upload URL, so no download
                // is needed.
                Glide.with(activity)
                        .load(new File(activity.avatarUploader.getImagePath()))
                        .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransformation(activity)})
                        .into(activity.avatarView);
                activity.resultChanged = true;
                // The path and URL are written together and only on success, so both come from the
                // same upload.
                PrefsUtil.putString(activity, PrefKeys.userPicFilePathKey, activity.avatarUploader.getImagePath());
                PrefsUtil.putString(activity, PrefKeys.userPicUrlKey, activity.avatarUploader.getUploadUrl());
            } else {
                // The server message is shown only when isNotBlank accepts it.
                if (org.apache.commons.lang.StringUtils.isNotBlank(userInfo.getErrmsg())) {
                    AlertUtil.showMessageDialog(activity, userInfo.getErrmsg());
                }
            }
        }
    }

    /**
     * A failure or an unparsable reply changes nothing and shows nothing.
     */
    @Override
    public void onFailure(HttpException e, String error) {

    }
}
