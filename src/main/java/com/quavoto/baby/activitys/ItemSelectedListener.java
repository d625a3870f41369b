/*
 * Selection handler for the wc record screen. Any selected item makes it recompute the alarm state
 * from the current begin time; clearing the selection does nothing.
 */
package com.quavoto.baby.activitys;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final WCRecordActivity activity;

    ItemSelectedListener(WCRecordActivity wcRecordActivity) {
        this.activity = wcRecordActivity;

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.updateAlarmState(activity.getBeginTime());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
