/*
 * Checks the invite-code dialog's input before following a baby. The code must be at least six
 * characters, and a relationship must already be chosen on the activity; otherwise a snackbar
 * appears inside the dialog and the dialog stays open.
 */
package com.quavoto.baby.activitys;

import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.util.PrefsUtil;

class FoucsBabyInviteCodeClickListener implements View.OnClickListener {

    final FoucsBabyActivity activity;
    final EditText text;
    final MaterialDialog dialog;

    FoucsBabyInviteCodeClickListener(FoucsBabyActivity activity, EditText text, MaterialDialog dialog) {
        this.activity = activity;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String code = text.getText().toString();
        if (org.apache.commons.lang.StringUtils.isBlank(code) || code.length() < 6) {
            // The snackbar attaches to the dialog's decor view, so it shows on the dialog itself.
            activity.showSnackbarInView("请检查宝宝邀请码长度", dialog.getWindow().getDecorView());
        } else if (org.apache.commons.lang.StringUtils.isBlank(activity.relationTitle)) {
            activity.showSnackbarInView("请选择与宝宝的关系", dialog.getWindow().getDecorView());
        } else {
            // The code is saved upper-cased, so "ab12cd" becomes "AB12CD", before submitFollow
            // runs.
            PrefsUtil.putString(activity, PrefKeys.babyGzmKey, code.toUpperCase());
            activity.submitFollow();
            dialog.dismiss();
        }
    }

}
