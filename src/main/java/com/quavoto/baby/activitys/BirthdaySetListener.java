/*
 * Takes the picked date and stores it on BabyInfoActivity in two forms: a "yyyy-MM-dd" string in
 * birthday, which is the value the save sends, and a "yyyy年M月d日" label shown in birthdayView.
 */
package com.quavoto.baby.activitys;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.quavoto.baby.util.DateUtil;

import java.util.Calendar;

class BirthdaySetListener implements DatePickerDialog.OnDateSetListener {
    final BirthdayClickListener listener;
    BirthdaySetListener(BirthdayClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // The month arrives zero-based from the picker, which matches Calendar.set. The hour and
        // minute keep the current time of day, and the formats used below drop them.
        calendar.set(year, month, dayOfMonth);

        listener.activity.birthday = DateUtil.formatDate(calendar.getTime(), "yyyy-MM-dd");
        listener.activity.birthdayView.setText(DateUtil.formatDate(calendar.getTime(), "yyyy年M月d日"));
    }
}
