/*
 * Stores a date picked in a date picker on CreateBabyActivity, both as year, month and day fields
 * and as two formatted strings.
 */
package com.quavoto.baby.activitys;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.quavoto.baby.util.DateUtil;

import java.util.Calendar;

class CreateBabyDateSetListener implements DatePickerDialog.OnDateSetListener {

    final CreateBabyActivity activity;

    CreateBabyDateSetListener(CreateBabyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        activity.year = year;
        // monthOfYear arrives zero-based from the picker, so March is 2, and Calendar.set uses the
        // same convention.
        activity.month = monthOfYear;
        activity.day = dayOfMonth;
        Calendar ca = Calendar.getInstance();
        ca.set(year, monthOfYear, dayOfMonth);
        // For example, the 7th of March 2015 is stored as "2015-03-07" and displayed as
        // "2015年3月7日".
        activity.birthday = DateUtil.formatDate(ca.getTime(), "yyyy-MM-dd");
        activity.babySrText.setText(DateUtil.formatDate(ca.getTime(), "yyyy年M月d日"));
    }

}
