/*
 * Retry action after a transport failure: it repeats the by-date request for the callback's date
 * and shows the loading placeholder.
 */
package com.quavoto.baby.bean;

import android.view.View;

class DateFailureRetryListener implements View.OnClickListener {
    final DateRecordCallback callback;

    DateFailureRetryListener(DateRecordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.panel.requestRecords(true, callback.date);
    }
}
