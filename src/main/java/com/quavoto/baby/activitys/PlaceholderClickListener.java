/*
 * Click handler for the alarm list screen whose onClick does nothing. Setting it as a listener
 * only makes the view clickable.
 */
package com.quavoto.baby.activitys;

import android.view.View;

class PlaceholderClickListener implements View.OnClickListener {
    final AlarmListActivity activity;

    PlaceholderClickListener(AlarmListActivity alarmListActivity) {
        this.activity = alarmListActivity;

    }

    @Override
    public void onClick(View v) {
    }
}
