/*
 * Opens a 24-hour TimePickerDialog preset to the current hour and minute when the feeding page's
 * time button is tapped. FeedMilkTimeSetListener holds this listener so it can write the picked
 * time back to the fragment.
 */
package com.quavoto.baby.fragment;

import android.app.TimePickerDialog;
import android.view.View;

import com.quavoto.baby.util.DateUtil;

class  FeedMilkClickListener implements View.OnClickListener {


    final FeedMilkFragment fragment;

    FeedMilkClickListener(FeedMilkFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        TimePickerDialog timePickerDialog = new TimePickerDialog(v.getContext(), new FeedMilkTimeSetListener(this), DateUtil.currentHour(),
                DateUtil.currentMinute(), true);
        timePickerDialog.show();
    }
}
