/*
 * Retry action when the response body could not be parsed: it reloads the callback's date with the
 * loading placeholder shown.
 */
package com.quavoto.baby.bean;

import android.view.View;

class DateNullRetryListener implements View.OnClickListener {
    final DateRecordCallback callback;

    DateNullRetryListener(DateRecordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.panel.requestRecords(true, callback.date);
    }
}
