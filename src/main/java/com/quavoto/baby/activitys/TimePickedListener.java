/*
 * Receives the picked time for the wc record screen. It shows the time with today's date on the
 * time button, then recomputes the alarm state from getBeginTime.
 */
package com.quavoto.baby.activitys;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.quavoto.baby.util.DateUtil;

import java.util.Date;

class TimePickedListener implements TimePickerDialog.OnTimeSetListener {
    final ShowTimePickerClickListener listener;

    TimePickedListener(ShowTimePickerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // The date part is always the current day; only the hour and minute come from the picker.
        String selectTime = DateUtil.formatDate(new Date(), "yyyy年MM月dd日 ") +
                DateUtil.padTwoDigits(hourOfDay) + ":" +
                DateUtil.padTwoDigits(minute);
        listener.activity.changeTimeButton.setText("选择时间:" + selectTime);
        listener.activity.updateAlarmState(listener.activity.getBeginTime());
    }
}
