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
        owner.activity.avatarPath = path;
        owner.activity.avatarChanged = true;
        Glide.with(view.getContext())
                .load(new File(owner.activity.avatarPath)).dontAnimate()
                .into(owner.activity.avatarView);
    }

    @Override
    public void onPickFinished(boolean avatarDisplayed) {
        if (avatarDisplayed) {
            owner.activity.refreshAvatar();
        } else {
            Glide.with(view.getContext())
                    .load(R.drawable.ic_default).dontAnimate()
                    .into(owner.activity.avatarView);
        }
    }

}
