/*
 * Bridges the avatar picker to BabyInfoActivity: a ready image starts the picker's upload, and a
 * finished pick reporting true calls uploadAvatar.
 */
package com.quavoto.baby.activitys;

import com.quavoto.baby.core.AvatarUploader;

class BabyAvatarPickCallback implements AvatarUploader.ImagePickCallback {
    final BabyInfoActivity activity;
    BabyAvatarPickCallback(BabyInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onImageReady(String filePath) {
        activity.picker.upload();
    }

    @Override
    public void onPickFinished(boolean picked) {
        // When picked is false, nothing happens.
        if (picked) {
            activity.uploadAvatar();
        }
    }
}
