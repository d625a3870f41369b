/*
 * Retry handler for a null response: a tap calls loadRecords(true) on the activity held by the
 * owning ShowRecordCallback.
 */
package com.quavoto.baby.activitys;

import android.view.View;

class ShowRecordNullResponseRetryListener implements View.OnClickListener {
    final ShowRecordCallback callback;
    ShowRecordNullResponseRetryListener(ShowRecordCallback callback){
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.activity.loadRecords(true);
    }
}
