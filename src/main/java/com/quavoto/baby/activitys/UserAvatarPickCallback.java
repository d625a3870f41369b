/*
 * Callback for the avatar picker. Once an image file is ready it starts the upload, and when
 * picking ends with a change it asks the screen to update the user.
 */
package com.quavoto.baby.activitys;

import com.quavoto.baby.core.AvatarUploader;

class UserAvatarPickCallback implements AvatarUploader.ImagePickCallback {
    final AvatarClickListener avatarClickListener;

    UserAvatarPickCallback(AvatarClickListener avatarClickListener) {
        this.avatarClickListener = avatarClickListener;
    }

    @Override
    public void onPickFinished(boolean changed) {
        if (changed) {
            avatarClickListener.activity.updateUser();
        }
    }

    @Override
    public void onImageReady(String filePath) {
        avatarClickListener.activity.avatarUploader.upload();
    }
}
