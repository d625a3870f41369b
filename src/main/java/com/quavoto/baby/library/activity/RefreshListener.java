/*
 * Pull-to-refresh handler: asks the adapter to load more replies and sets transcript mode NORMAL,
 * so loading does not force the list to the bottom. onRefreshComplete later restores
 * ALWAYS_SCROLL.
 */
package com.quavoto.baby.library.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final UMengFeedbackActivity activity;

    RefreshListener(UMengFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.adapter.loadMore();
        activity.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
    }

}
