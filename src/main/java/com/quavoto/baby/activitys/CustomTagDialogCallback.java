/*
 * Positive-button handler for the custom tag dialog. It marks the selected tag as -1 and shows the
 * typed text, with the custom prefix, on the activity's tag label.
 */
package com.quavoto.baby.activitys;

import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;

class CustomTagDialogCallback extends MaterialDialog.ButtonCallback {
    final AddAlarmActivity activity;
    final EditText text;

    CustomTagDialogCallback(AddAlarmActivity addAlarmActivity, EditText editText) {
        this.activity = addAlarmActivity;

        this.text = editText;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        activity.selectedTag = -1;
        activity.tagText.setText("自定义:" + text.getText().toString());
    }
}
