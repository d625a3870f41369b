/*
 * Retry handler for the failure state: a tap calls loadRecords(true) on the activity of the owning
 * ShowRecordCallback.
 */
package com.quavoto.baby.activitys;

import android.view.View;

class ShowRecordFailureRetryListener implements View.OnClickListener {
    final ShowRecordCallback callback;
    ShowRecordFailureRetryListener(ShowRecordCallback callback){
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.activity.loadRecords(true);
    }
}
