/*
 * Opens the tapped news story in the web activity. Its URL is the news base URL, a slash and the
 * item's id, and the item's title becomes the page title.
 */
package com.quavoto.baby.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavoto.baby.activitys.WebActivity;
import com.quavoto.baby.core.ApiUrls;
import com.quavoto.baby.response.NewsListOne;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
    final NewsListFragment fragment;

    NewsItemClickListener(NewsListFragment newsListFragment) {
        fragment = newsListFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        Bundle bundle=new Bundle();
        // The position indexes newsList directly, so the list view must show that list's rows in
        // the same order.
        NewsListOne item=fragment.newsList.get(position);
        bundle.putString("url", ApiUrls.newsUrl() + "/" + item.getiD());
        bundle.putString("title", item.getTitle());
        fragment.openActivityWithBundle(WebActivity.class, bundle);
    }
}
