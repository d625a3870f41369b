/*
 * Retry handler for the no-data state: a tap calls loadRecords(true) on the activity of the owning
 * ShowRecordCallback.
 */
package com.quavoto.baby.activitys;

import android.view.View;

class ShowRecordNoDataRetryListener implements View.OnClickListener {
    final ShowRecordCallback callback;
    ShowRecordNoDataRetryListener(ShowRecordCallback callback){
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.activity.loadRecords(true);
    }
}
