/*
 * Opens WebActivity for a tapped news row, passing a URL built from the news base URL and the
 * entry id, plus the entry title. The position indexes fragment.newsItems directly, so that list
 * must be the one the adapter displays.
 */
package com.quavoto.baby.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavoto.baby.activitys.WebActivity;
import com.quavoto.baby.core.ApiUrls;
import com.quavoto.baby.response.NewsListOne;

class HomeNewsItemClickListener implements AdapterView.OnItemClickListener {
    final HomeFragment fragment;

    HomeNewsItemClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        Bundle extras = new Bundle();
        NewsListOne entry = fragment.newsItems.get(pos);
        // For example, id 42 yields newsUrl() + "/42".
        extras.putString("url", ApiUrls.newsUrl() + "/" + entry.getiD());
        extras.putString("title", entry.getTitle());
        fragment.openActivityWithExtras(WebActivity.class, extras);
    }
}
