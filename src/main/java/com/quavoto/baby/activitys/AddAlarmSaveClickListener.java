/*
 * Save-button handler for the add-alarm form. Only when validateInput passes does it save the
 * record, report result code 200 and close the screen.
 */
package com.quavoto.baby.activitys;

import android.view.View;

class AddAlarmSaveClickListener implements View.OnClickListener {
    final AddAlarmActivity activity;

    AddAlarmSaveClickListener(AddAlarmActivity addAlarmActivity) {
        this.activity = addAlarmActivity;

    }

    @Override
    public void onClick(View v) {
        if (activity.validateInput()) {
            activity.saveRecord();
            activity.setResult(200);
            activity.finish();
        }
    }
}
