/*
 * Handles a pick in the alarm-tag list. The last entry opens the activity's custom dialog, and any
 * other entry is stored as selectedTag and shown in tagText.
 */
package com.quavoto.baby.activitys;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class OptionPickerItemCallback implements MaterialDialog.ListCallbackSingleChoice {

    final AddAlarmTagClickListener owner;

    OptionPickerItemCallback(AddAlarmTagClickListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        // The last entry is handed to the activity instead of being shown as the choice
        if (position == (owner.activity.tags.length - 1)) {
            owner.activity.showCustomDialog();
            return true;
        }
        // For example, with five tags, positions 0 to 3 become the chosen tag, and position 4
        // opens the custom dialog.
        owner.activity.selectedTag = position;
        owner.activity.tagText.setText(owner.activity.tags[owner.activity.selectedTag]);
        return false;
    }

}
