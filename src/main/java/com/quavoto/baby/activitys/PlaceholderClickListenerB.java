package com.quavoto.baby.activitys;

import android.view.View;

/**
 * Click handler that does nothing on click.
 */
class PlaceholderClickListenerB implements View.OnClickListener {
    final AlarmListActivity activity;

    PlaceholderClickListenerB(AlarmListActivity alarmListActivity) {
        this.activity = alarmListActivity;

    }

    @Override
    public void onClick(View v) {
    }
}
