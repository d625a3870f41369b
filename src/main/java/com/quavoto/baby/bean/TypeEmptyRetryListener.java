/*
 * Retry action on the empty placeholder: it reloads the panel's type and date records with the
 * loading placeholder shown.
 */
package com.quavoto.baby.bean;

import android.view.View;

class TypeEmptyRetryListener implements View.OnClickListener {
    final TypeRecordCallback callback;

    TypeEmptyRetryListener(TypeRecordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.panel.requestRecords(true);
    }
}
