package com.quavoto.baby.activitys;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class AddAlarmClickListener implements View.OnClickListener {
    final AddAlarmActivity activity;

    AddAlarmClickListener(AddAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new MaterialDialog.a_2(view.getContext())
                .a(activity.tags)
                .a(activity.selectedTag, new OptionPickerItemCallback(this))
                .c();
    }
}
