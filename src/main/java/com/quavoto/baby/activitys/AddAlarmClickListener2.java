package com.quavoto.baby.activitys;

import android.view.View;

/**
 * Opens the add-alarm screen when tapped.
 */
class AddAlarmClickListener2 implements View.OnClickListener {
    final AlarmListActivity activity;

    AddAlarmClickListener2(AlarmListActivity alarmListActivity) {
        this.activity = alarmListActivity;
    }

    @Override
    public void onClick(View v) {
        activity.openAddAlarm();
    }
}
