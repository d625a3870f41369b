/*
 * Pull-to-refresh handler: it reloads the panel's date without the loading placeholder, since the
 * swipe spinner already shows progress.
 */
package com.quavoto.baby.bean;

import android.support.v4.widget.SwipeRefreshLayout;

class DateRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final DateRecordPanel panel;

    DateRefreshListener(DateRecordPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onRefresh() {
        panel.requestRecords(false, panel.recordDate);
    }
}
