/*
 * Retry action for the empty placeholder shown after the last row is deleted: it reloads the
 * panel's date with the loading placeholder.
 */
package com.quavoto.baby.bean;

import android.view.View;

class DeleteEmptyRetryListener implements View.OnClickListener {
    final DeleteRecordCallback callback;

    DeleteEmptyRetryListener(DeleteRecordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.panel.requestRecords(true, callback.panel.recordDate);
    }
}
