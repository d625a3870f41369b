/*
 * Writes the picked time into timeButton on the fragment held by TimePickerClickListener, as
 * today's date plus the chosen hour and minute. That fragment's getSelectedTime result then goes
 * to the host RecordContentActivity's updateAlarmState.
 */
package com.quavoto.baby.fragment;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.quavoto.baby.activitys.RecordContentActivity;
import com.quavoto.baby.util.DateUtil;

import java.util.Date;

/**  选择时间监听 */
class RecordTimeSetListener implements TimePickerDialog.OnTimeSetListener {


    final   TimePickerClickListener clickListener;

    RecordTimeSetListener( TimePickerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        String time = DateUtil.formatDate(new Date(),"yyyy年MM月dd日 ");
        // Hour and minute must be two digits each so the label ends in "HH:mm", as getSelectedTime
        // expects.
        time += DateUtil.padTwoDigits(hourOfDay) + ":" + DateUtil.padTwoDigits(minute);
        // The label is set before the call below, which reads the time back from this text.
        clickListener.fragment.timeButton.setText("选择时间:" + time);

        ((RecordContentActivity)clickListener.fragment.getActivity()).updateAlarmState(clickListener.fragment.getSelectedTime());
    }
}
