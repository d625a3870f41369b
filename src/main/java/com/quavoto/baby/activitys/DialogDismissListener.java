/*
 * Closes the MaterialDialog given at construction when the bound view is clicked; the activity
 * stays open and the clicked view is not inspected.
 */
package com.quavoto.baby.activitys;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

final class DialogDismissListener implements View.OnClickListener {
    private final SelectBetweenActivity activity;
    private final MaterialDialog dialog;
    DialogDismissListener(SelectBetweenActivity activity, MaterialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
