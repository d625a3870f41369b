/*
 * Pull-to-refresh handler that repeats the panel's by-type request without the loading
 * placeholder; the callback stops the spinner.
 */
package com.quavoto.baby.bean;

import android.support.v4.widget.SwipeRefreshLayout;

class TypeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final TypeRecordPanel panel;

    TypeRefreshListener(TypeRecordPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onRefresh() {
        panel.requestRecords(false);
    }
}
