/*
 * Swipe-to-refresh handler that resets the activity's page counter to 1 before reloading, so the
 * next successful response replaces the list instead of appending to it.
 */
package com.quavoto.baby.activitys;

import android.support.v4.widget.SwipeRefreshLayout;

class DataCountRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final DataCountActivity activity;

    DataCountRefreshListener(DataCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.page = 1;
        activity.loadData();
    }

}
