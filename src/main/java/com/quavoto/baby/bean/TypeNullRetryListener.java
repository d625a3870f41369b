/*
 * Retry action when the response body could not be parsed: it reloads the panel's records with the
 * loading placeholder shown.
 */
package com.quavoto.baby.bean;

import android.view.View;

class TypeNullRetryListener implements View.OnClickListener {
    final TypeRecordCallback callback;

    TypeNullRetryListener(TypeRecordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.panel.requestRecords(true);
    }
}
