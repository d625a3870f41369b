/*
 * Opens a 24-hour time picker preset to the current hour and minute when the bound view is
 * clicked; TimeSelectListener receives the chosen time.
 */
package com.quavoto.baby.activitys;

import android.app.TimePickerDialog;
import android.view.View;

import com.quavoto.baby.util.DateUtil;

final class AddAlarmTimeClickListener implements View.OnClickListener {
    /**
     * Package-private, and this listener is handed to TimeSelectListener, so that class can reach
     * the activity through it.
     */
    final AddAlarmActivity activity;
    AddAlarmTimeClickListener(AddAlarmActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        new TimePickerDialog(v.getContext(), new TimeSelectListener(this), DateUtil.currentHour(),
                DateUtil.currentMinute(),
                true).show();
    }
}
