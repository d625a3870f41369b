/*
 * Pull-to-refresh handler that restarts the record list from its first page.
 */
package com.quavoto.baby.activitys;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final BabyFirstActivity activity;

    RefreshListener(BabyFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Set before loading so that ShowRecordCallback sees page 1 and replaces the list instead
        // of appending to it.
        this.activity.page = 1;
        this.activity.loadRecords(false);
    }
}
