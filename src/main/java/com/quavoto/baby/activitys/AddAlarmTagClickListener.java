/*
 * Tapping the tag field opens a single-choice dialog over the activity's tags with selectedTag
 * pre-checked, and OptionPickerItemCallback receives the pick.
 */
package com.quavoto.baby.activitys;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class AddAlarmTagClickListener implements View.OnClickListener {
    final AddAlarmActivity activity;

    AddAlarmTagClickListener(AddAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // selectedTag is read on every tap, so each dialog opens on the latest choice.
        new MaterialDialog.Builder(view.getContext())
                .items(activity.tags)
                .itemsCallbackSingleChoice(activity.selectedTag, new OptionPickerItemCallback(this))
                .show();
    }
}
