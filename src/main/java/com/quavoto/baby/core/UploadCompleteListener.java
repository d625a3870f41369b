/*
 * Receives the end of an AvatarUploader upload and always dismisses the progress dialog first. If
 * the activity is still running, it reports the outcome to the pick callback and shows a failure
 * dialog when error text is present.
 */
package com.quavoto.baby.core;

import com.quavoto.baby.library.api.b.JsonResultCallback;
import com.quavoto.baby.util.AlertUtil;

class UploadCompleteListener implements JsonResultCallback {
     final AvatarUploader owner;

     UploadCompleteListener(AvatarUploader avatarUploader) {
         owner = avatarUploader;
     }

    @Override
    public void onJsonResult(boolean success, String json, String error) {
        System.out.println("isComplete:" + success + ";result:" + json + ";error:" + error);
        owner.progressDialog.dismiss();
        // While the activity is finishing, neither the callback nor the failure dialog runs, so
        // nothing is shown on a closing window.
        if (!owner.activity.isFinishing()) {
            // Success is judged from the error text alone, not from json or the success flag.
            owner.listener.onPickFinished(org.apache.commons.lang.StringUtils.isBlank(error));
            if (org.apache.commons.lang.StringUtils.isNotBlank(error)) {
                AlertUtil.showMessageDialog(owner.activity, "图片上传失败,请重试");
            }
        }
    }
}
