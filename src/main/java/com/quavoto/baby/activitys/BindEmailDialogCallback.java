/*
 * Handles the positive button of the bind-email confirmation dialog by setting result code 200 on
 * the owning activity and then finishing it.
 */
package com.quavoto.baby.activitys;

import com.afollestad.materialdialogs.MaterialDialog;

class BindEmailDialogCallback extends MaterialDialog.ButtonCallback {

    final BindEmailResponseCallback owner;

    BindEmailDialogCallback(BindEmailResponseCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onPositive(MaterialDialog materialDialog) {
        owner.activity.setResult(200);
        owner.activity.finish();
    }

}
