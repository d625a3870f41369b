/*
 * Click handler for the empty-records placeholder: it reloads the callback's date on its panel and
 * shows the loading placeholder.
 */
package com.quavoto.baby.bean;

import android.view.View;

class DateEmptyRetryListener implements View.OnClickListener {
    final DateRecordCallback callback;

    DateEmptyRetryListener(DateRecordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.panel.requestRecords(true, callback.date);
    }
}
