/*
 * Reload action for the empty state: shows the loading view again and repeats the request for the
 * current pageIndex without a dialog.
 */
package com.quavoto.baby.fragment;

import android.view.View;

class NewsReloadClickListener implements View.OnClickListener {
    final NewsListFragment fragment;

    NewsReloadClickListener(NewsListFragment newsListFragment) {
        fragment = newsListFragment;
    }

    @Override
    public void onClick(View v) {
        // 点击重试后,再次请求一遍
        fragment.toggleLoading(true, null);
        fragment.loadNews(false);
    }
}
