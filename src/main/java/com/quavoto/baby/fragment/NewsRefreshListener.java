/*
 * On pull-to-refresh, resets pageIndex to 1 before loading, so the callback clears the old rows
 * when the first page comes back.
 */
package com.quavoto.baby.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class NewsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NewsListFragment fragment;

    NewsRefreshListener(NewsListFragment newsListFragment) {
        fragment = newsListFragment;
    }

    @Override
    public void onRefresh() {
        fragment.pageIndex=1;
        fragment.loadNews(false);
    }
}
