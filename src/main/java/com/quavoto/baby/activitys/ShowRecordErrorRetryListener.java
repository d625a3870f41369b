/*
 * Retry handler for the error state: a tap reloads records through the activity held by the owning
 * ShowRecordCallback, passing true.
 */
package com.quavoto.baby.activitys;

import android.view.View;

class ShowRecordErrorRetryListener implements View.OnClickListener {
    final ShowRecordCallback callback;
    ShowRecordErrorRetryListener(ShowRecordCallback callback){
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.activity.loadRecords(true);
    }
}
