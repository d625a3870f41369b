/*
 * Receives the picked time for the add-alarm screen and shows it with today's date on the time
 * label. If the activity rejects the time, the label is reset.
 */
package com.quavoto.baby.activitys;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.quavoto.baby.util.DateUtil;

import java.util.Date;

class TimeSelectListener implements TimePickerDialog.OnTimeSetListener {
    final AddAlarmTimeClickListener listener;

    TimeSelectListener(AddAlarmTimeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        String selectTime = DateUtil.formatDate(new Date(), "yyyy年MM月dd日 ") +
                DateUtil.padTwoDigits(hourOfDay) + ":" +
                DateUtil.padTwoDigits(minute);
        listener.activity.timeText.setText("选择时间:" + selectTime);
        // When isTimeValid returns false, the label falls back to the bare prompt, so a rejected
        // time is never left on screen.
        if (!listener.activity.isTimeValid()) {
            listener.activity.timeText.setText("选择时间");
        }
    }
}
