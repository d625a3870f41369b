/*
 * Back handler for the alarm screen. For a typed alarm it opens the matching record screen and
 * then closes; a custom alarm (type -1) just closes.
 */
package com.quavoto.baby.activitys;

import android.view.View;

class AlarmBackClickListener implements View.OnClickListener {
    final AlarmActivity activity;

    AlarmBackClickListener(AlarmActivity alarmActivity) {
        this.activity = alarmActivity;

    }

    @Override
    public void onClick(View v) {
        if (activity.alarm.getType() == -1) {
            activity.finish();
        } else {
            // The checks run in order, so each range starts where the last one ended. Types at or
            // below 3 other than -1 (so also -2 and lower) open milk, 4–5 water, 6–7 wc, 8 sleep,
            // 9 bath and 10 activity. Any higher type opens nothing but still closes.
            if (activity.alarm.getType() <= 3) {
                activity.openMilkRecord();
            } else if (activity.alarm.getType() <= 5) {
                activity.openWaterRecord();
            } else if (activity.alarm.getType() <= 7) {
                activity.openWcRecord();
            } else if (activity.alarm.getType() == 8) {
                activity.openSleepRecord();
            } else if (activity.alarm.getType() == 9) {
                activity.openBathRecord();
            } else if (activity.alarm.getType() == 10) {
                activity.openActivityRecord();
            }
            activity.finish();
        }
    }
}
