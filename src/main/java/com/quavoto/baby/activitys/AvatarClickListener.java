/*
 * Avatar tap handler that starts the activity's image picker. The results come back through a
 * UserAvatarPickCallback that holds this listener.
 */
package com.quavoto.baby.activitys;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    AvatarClickListener(UserInfoActivity userInfoActivity) {
        this.activity = userInfoActivity;
    }

    @Override
    public void onClick(View v) {
        activity.avatarUploader.pickImage(new UserAvatarPickCallback(this));
    }
}
