/*
 * A swipe-down reloads the collection list; MyCollectResponseCallback stops the refresh spinner on
 * both success and failure.
 */
package com.quavoto.baby.activitys;

import android.support.v4.widget.SwipeRefreshLayout;

final class MyCollectRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final MyCollectActivity activity;
    MyCollectRefreshListener(MyCollectActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onRefresh() {
        activity.loadCollects();
    }
}
