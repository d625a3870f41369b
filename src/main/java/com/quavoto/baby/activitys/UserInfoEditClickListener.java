/*
 * Hides the tapped edit button before switching the user screen into edit mode.
 * UserInfoSaveCallback shows the button again after a successful save.
 */
package com.quavoto.baby.activitys;

import android.view.View;

/**
 * Enters edit mode when tapped.
 */
class UserInfoEditClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    UserInfoEditClickListener(UserInfoActivity userInfoActivity) {
        this.activity = userInfoActivity;
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
        activity.toggleEditMode();
    }
}
