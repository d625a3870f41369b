package com.quavoto.baby.activitys;

import com.quavoto.baby.widget.LoadMoreListView;

class DataCountLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {

    final DataCountActivity activity;

    DataCountLoadMoreListener(DataCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // page already names the next page: the callback advanced it.
        activity.loadData();
    }

}
