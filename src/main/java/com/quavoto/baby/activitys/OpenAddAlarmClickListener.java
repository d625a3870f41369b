/*
 * Forwards each tap to AlarmListActivity.openAddAlarm, holding only the activity reference and
 * ignoring which view was tapped.
 */
package com.quavoto.baby.activitys;

import android.view.View;

/**
 * Opens the add-alarm screen when tapped.
 */
class OpenAddAlarmClickListener implements View.OnClickListener {
    final AlarmListActivity activity;

    OpenAddAlarmClickListener(AlarmListActivity alarmListActivity) {
        this.activity = alarmListActivity;
    }

    @Override
    public void onClick(View v) {
        activity.openAddAlarm();
    }
}
