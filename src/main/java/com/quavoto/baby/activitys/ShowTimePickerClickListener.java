/*
 * Opens a 24-hour time picker preset to DateUtil's current hour and minute. The chosen time goes
 * to TimePickedListener, which reaches the activity through this listener.
 */
package com.quavoto.baby.activitys;

import android.app.TimePickerDialog;
import android.view.View;

import com.quavoto.baby.util.DateUtil;

class ShowTimePickerClickListener implements View.OnClickListener {
    final WCRecordActivity activity;

    ShowTimePickerClickListener(WCRecordActivity wcRecordActivity) {
        this.activity = wcRecordActivity;
    }

    @Override
    public void onClick(View v) {
        new TimePickerDialog(v.getContext(), new TimePickedListener(this), DateUtil.currentHour(), DateUtil.currentMinute(), true).show();
    }
}
