/*
 * Click handler that closes the MaterialDialog supplied at construction, with no other effect on
 * FoucsBabyActivity.
 */
package com.quavoto.baby.activitys;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class FoucsBabyDismissClickListener implements View.OnClickListener {

    final FoucsBabyActivity activity;
    final MaterialDialog dialog;

    FoucsBabyDismissClickListener(FoucsBabyActivity activity, MaterialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
