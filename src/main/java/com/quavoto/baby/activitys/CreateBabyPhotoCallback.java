/*
 * Receives both stages of an avatar pick started by CreateBabyPhotoClickListener. When the local
 * image is ready, its path is recorded and previewed in the avatar view. When picking finishes,
 * either the upload URL is stored and the baby is submitted, or the default image is restored.
 */
package com.quavoto.baby.activitys;

import android.view.View;

import com.bumptech.glide.Glide;
import com.quavoto.baby.R;
import com.quavoto.baby.core.AvatarUploader;

import java.io.File;

class CreateBabyPhotoCallback implements AvatarUploader.ImagePickCallback {

    final CreateBabyPhotoClickListener owner;
    final View view;

    CreateBabyPhotoCallback(CreateBabyPhotoClickListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onImageReady(String path) {
        owner.activity.localPhotoPath = path;
        owner.activity.photoPicked = true;
        Glide.with(view.getContext())
                .load(new File(owner.activity.localPhotoPath)).dontAnimate()
                .into(owner.activity.avatar);
    }

    @Override
    public void onPickFinished(boolean avatarDisplayed) {
        // Only the displayed-avatar case calls submitBaby, and it reads photoUrl from the picker
        // instance that the click listener stored on the activity.
        if (avatarDisplayed) {
            owner.activity.photoUrl = owner.activity.imagePicker.getUploadUrl();
            owner.activity.submitBaby();
        } else {
            Glide.with(view.getContext())
                    .load(R.drawable.ic_default).dontAnimate()
                    .into(owner.activity.avatar);
        }
    }

}
