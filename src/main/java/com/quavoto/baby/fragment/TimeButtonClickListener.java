/*
 * Opens a 24-hour TimePickerDialog preset to the current time when TimeRecordFragment's time
 * button is tapped. TimeRecordTimeSetListener holds this listener to reach the fragment when a
 * time is chosen.
 */
package com.quavoto.baby.fragment;

import android.app.TimePickerDialog;
import android.view.View;

import com.quavoto.baby.util.DateUtil;

class TimeButtonClickListener implements View.OnClickListener {

            final TimeRecordFragment fragment;

            TimeButtonClickListener(TimeRecordFragment fragment) {
                this.fragment = fragment;
            }

            public void onClick(View v) {
                TimePickerDialog timePickerDialog = new TimePickerDialog(v.getContext(), new TimeRecordTimeSetListener(this), DateUtil.currentHour(),
                        DateUtil.currentMinute(), true);
                timePickerDialog.show();
            }
        }
