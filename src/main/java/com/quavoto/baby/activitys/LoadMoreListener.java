package com.quavoto.baby.activitys;

import com.quavoto.baby.widget.LoadMoreListView;

class LoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
    final BabyFirstActivity activity;

    LoadMoreListener(BabyFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // Requests the next page. page was already advanced by the previous successful
        // load.
        this.activity.loadRecords(false);
    }
}
