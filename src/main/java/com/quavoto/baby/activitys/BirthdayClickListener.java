/*
 * Opens a date picker for the birthday only while the activity is in edit mode. The picker is
 * preset to the activity's year, month and day, and its maximum date is the current moment, so no
 * future date can be chosen.
 */
package com.quavoto.baby.activitys;

import android.app.DatePickerDialog;
import android.view.View;

class BirthdayClickListener implements View.OnClickListener {
    final BabyInfoActivity activity;
    BirthdayClickListener(BabyInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.editable) {
            final DatePickerDialog dpd = new DatePickerDialog(activity, new BirthdaySetListener(this),
                    activity.year, activity.month, activity.day);
            dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
            dpd.show();
        }
    }
}
