package com.quavoto.baby.core;

import com.quavoto.baby.library.api.b.JsonResultCallback;
import com.quavoto.baby.util.AlertUtil;

class UploadCompleteListener implements JsonResultCallback {
     final AvatarUploader owner;

     UploadCompleteListener(AvatarUploader avatarUploader) {
         owner = avatarUploader;
     }

    @Override
    public void onJsonResult(boolean isBadNetwork, String json, String s2) {
        System.out.println("isComplete:" + isBadNetwork + ";result:" + json + ";error:" + s2);
        // The dialog is dismissed first in every case. The listener and the alert run only while
        // the activity is not finishing.
        owner.progressDialog.dismiss();
        if (!owner.activity.isFinishing()) {
            // Success is judged from the error text s2 alone, not from json or isBadNetwork.
            owner.listener.onPickFinished(org.apache.commons.lang.StringUtils.isBlank(s2));
            if (org.apache.commons.lang.StringUtils.isNotBlank(s2)) {
                AlertUtil.showMessageDialog(owner.activity, "图片上传失败,请重试");
            }
        }
    }
}
