/*
 * Retry action on the server-error placeholder: it requests the callback's date again and shows
 * the loading placeholder.
 */
package com.quavoto.baby.bean;

import android.view.View;

class DateErrorRetryListener implements View.OnClickListener {
    final DateRecordCallback callback;

    DateErrorRetryListener(DateRecordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.panel.requestRecords(true, callback.date);
    }
}
