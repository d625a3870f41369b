/*
 * On each tap, replaces the activity's AvatarUploader with a new one and starts a pick whose
 * results go to a CreateBabyPhotoCallback bound to the tapped view.
 */
package com.quavoto.baby.activitys;

import android.view.View;

import com.quavoto.baby.core.AvatarUploader;

class CreateBabyPhotoClickListener implements View.OnClickListener {

    final CreateBabyActivity activity;

    CreateBabyPhotoClickListener(CreateBabyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.imagePicker = new AvatarUploader(activity);
        activity.imagePicker.pickImage(new CreateBabyPhotoCallback(this, v));
    }

}
