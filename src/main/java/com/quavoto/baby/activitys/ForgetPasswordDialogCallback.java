/*
 * Positive-button handler for the password-reset confirmation dialog; it finishes
 * ForgetPasswordActivity without setting a result.
 */
package com.quavoto.baby.activitys;

import com.afollestad.materialdialogs.MaterialDialog;

class ForgetPasswordDialogCallback extends MaterialDialog.ButtonCallback {

    final ForgetPasswordResponseCallback owner;

    ForgetPasswordDialogCallback(ForgetPasswordResponseCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        owner.activity.finish();
    }

}
