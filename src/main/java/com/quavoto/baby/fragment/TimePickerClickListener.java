/*
 * Opens a 24-hour time picker preset to the current hour and minute on each click. The chosen time
 * goes to a RecordTimeSetListener bound to this listener and its ContentRecordFragment.
 */
package com.quavoto.baby.fragment;

import android.app.TimePickerDialog;
import android.view.View;

import com.quavoto.baby.util.DateUtil;

class TimePickerClickListener implements View.OnClickListener {
    final ContentRecordFragment fragment;

    TimePickerClickListener(ContentRecordFragment contentRecordFragment) {
        fragment = contentRecordFragment;
    }

    @Override
    public void onClick(View v) {
        TimePickerDialog timeDialog = new TimePickerDialog(v.getContext(), new RecordTimeSetListener(this), DateUtil.currentHour(),
                DateUtil.currentMinute(), true);
        timeDialog.show();
    }
}
