/*
 * Stops the ringtone player if it is still playing, unless the activity is finishing or
 * fromNewIntent is set.
 */
package com.quavoto.baby.activitys;

class StopRingtoneRunnable implements Runnable {
    final AlarmActivity activity;

    StopRingtoneRunnable(AlarmActivity alarmActivity) {
        this.activity = alarmActivity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            if (!activity.fromNewIntent && activity.player != null && activity.player.isPlaying()) {
                activity.player.stop();
            }
        }
    }
}
