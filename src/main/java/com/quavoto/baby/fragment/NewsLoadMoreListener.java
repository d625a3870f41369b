/*
 * When the list reaches its end, requests the page that the last successful load moved pageIndex
 * to.
 */
package com.quavoto.baby.fragment;

import com.quavoto.baby.widget.LoadMoreListView;

class NewsLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
    final NewsListFragment fragment;

    NewsLoadMoreListener(NewsListFragment newsListFragment) {
        fragment = newsListFragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadNews(false);
    }
}
