/*
 * Click handler that only closes the alarm screen, without opening any record screen.
 */
package com.quavoto.baby.activitys;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final AlarmActivity activity;

    FinishClickListener(AlarmActivity alarmActivity) {
        this.activity = alarmActivity;

    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
