package com.quavoto.baby.activitys;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class OptionPickerItemCallback implements MaterialDialog.ListCallbackSingleChoice {

    final AddAlarmClickListener owner;

    OptionPickerItemCallback(AddAlarmClickListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        // The last entry is handed to the activity instead of being shown as the choice
        if (position == (owner.activity.options.length - 1)) {
            owner.activity.showCustomOption();
            return true;
        }
        owner.activity.selectedIndex = position;
        owner.activity.optionView.setText(owner.activity.options[owner.activity.selectedIndex]);
        return false;
    }

}
