/*
 * Replaces fragment.newsItems with the parsed news list and sets newsAdapter again so the list
 * view redraws. An empty, missing or unparsable list keeps the previous items, and request
 * failures are ignored.
 */
package com.quavoto.baby.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.response.ShowNewsTitle;
import com.quavoto.baby.util.GsonUtil;

class NewsListCallback implements HttpDialog.ResponseCallback {
    final HomeFragment fragment;

    NewsListCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String body) {
        ShowNewsTitle result = GsonUtil.fromJson(body, ShowNewsTitle.class);
        if (result != null && result.getList() != null && result.getList().size() > 0) {
            fragment.newsItems.clear();
            // Clearing and adding in place keeps the same list object that the adapter and
            // HomeNewsItemClickListener read.
            fragment.newsItems.addAll(result.getList());
            fragment.newsListView.setAdapter(fragment.newsAdapter);
        }
    }

    @Override
    public void onFailure(HttpException error, String message) {
    }
}
