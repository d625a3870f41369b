package com.quavoto.baby.activitys;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Confirms the permission dialog of FriendManagerActivity: grants recording to the entry at
 * position.
 */
class FriendManagerPermissionDialogCallback extends MaterialDialog.ButtonCallback {

    final FriendManagerActivity activity;
    final int position;

    FriendManagerPermissionDialogCallback(FriendManagerActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onPositive(MaterialDialog materialDialog) {
        activity.grantPermission(position);
    }

}
