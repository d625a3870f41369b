/*
 * Retry action on the server-error placeholder: it requests the panel's records again and shows
 * the loading placeholder.
 */
package com.quavoto.baby.bean;

import android.view.View;

class TypeErrorRetryListener implements View.OnClickListener {
    final TypeRecordCallback callback;

    TypeErrorRetryListener(TypeRecordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.panel.requestRecords(true);
    }
}
