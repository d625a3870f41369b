/*
 * Writes the time picked in the dialog into the feeding page's button as today's date plus the
 * chosen hour and minute. It then passes the reformatted time to the host RecordContentActivity's
 * updateAlarmState.
 */
package com.quavoto.baby.fragment;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.quavoto.baby.activitys.RecordContentActivity;
import com.quavoto.baby.util.DateUtil;

import java.util.Date;

/**  选择时间监听 */
class FeedMilkTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final FeedMilkClickListener clickListener;

    FeedMilkTimeSetListener(FeedMilkClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        String time = DateUtil.formatDate(new Date(),"yyyy年MM月dd日 ");
        // Hour and minute must come out as two digits each so the label matches the "HH:mm" part
        // that getSelectedTime parses.
        time += DateUtil.padTwoDigits(hourOfDay) + ":" + DateUtil.padTwoDigits(minute);
        // The label is set before the call below because getSelectedTime reads the time back from
        // this text.
        clickListener.fragment.changeTimeButton.setText("选择时间:" + time);
        ((RecordContentActivity)clickListener.fragment.getActivity()).updateAlarmState(clickListener.fragment.getSelectedTime());

    }
}
