/*
 * Retry action after a transport failure: it repeats the by-type request for the panel and shows
 * the loading placeholder.
 */
package com.quavoto.baby.bean;

import android.view.View;

class TypeFailureRetryListener implements View.OnClickListener {
    final TypeRecordCallback callback;

    TypeFailureRetryListener(TypeRecordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.panel.requestRecords(true);
    }
}
