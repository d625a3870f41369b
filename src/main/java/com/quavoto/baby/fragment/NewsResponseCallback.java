/*
 * Handles the result of a news page request for NewsListFragment. Both paths first stop the
 * refresh spinner and the load-more footer. On success the JSON is parsed, rows replace the list
 * on page 1 and are appended otherwise, pageIndex moves on, and load-more stays on only while
 * pages remain. An error status shows its message whenever one is given. A missing body or a
 * failure shows the full error view only when the list is empty.
 */
package com.quavoto.baby.fragment;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.response.ShowNewsTitle;
import com.quavoto.baby.util.GsonUtil;

class NewsResponseCallback implements HttpDialog.ResponseCallback {
    final NewsListFragment fragment;

    NewsResponseCallback(NewsListFragment newsListFragment) {
        fragment = newsListFragment;
    }

    @Override
    public void onSuccess(String response) {
        fragment.refreshLayout.setRefreshing(false);
        fragment.listView.onLoadMoreComplete();
        ShowNewsTitle showData = GsonUtil.fromJson(
                response,
                ShowNewsTitle.class);
        // 当前请求信息有返回
        if (showData != null) {
            // Status "0" means success. Any other status shows errmsg when isNotBlank accepts it.
            if ("0".equals(showData.getStatus())) {

                // 显示数据,判断有没有数据
                if (showData.getList() != null
                        && showData.getList().size() > 0) {

                    // Page 1 replaces the list, so a refresh drops the old rows only after new
                    // ones have arrived.
                    if (fragment.pageIndex == 1) {
                        fragment.newsList.clear();
                    }

                    fragment.newsList.addAll(showData.getList());
                    // The list is put back before it hears of the rows, or it stays blank.
                    fragment.toggleLoading(false, null);
                    fragment.adapter.notifyDataSetChanged();
                    // Advanced after the rows are added, so it names the next page to request.
                    fragment.pageIndex += 1;

                    Log.e("eeeee", fragment.listView.getFooterViewsCount() + " ");
                    // 当没有数据的时候,是隐藏加载更多
                    if (fragment.pageIndex > showData.getAllpage()) {
                        // 加载完成
                        Log.e("eeee", "加载完成");
                        // With allpage 3, loading page 3 makes pageIndex 4, which is above 3, so
                        // load-more turns off. After page 2 the index is 3 and load-more stays on.
                        fragment.listView.setCanLoadMore(false);
                    } else {
                        fragment.listView.setCanLoadMore(true);
                    }

                } else {
                    // An empty page while rows are shown changes nothing; only an empty list gets
                    // the empty state.
                    if (fragment.newsList.size() <= 0) {
                        fragment.showEmpty("没有数据");
                    }
                }

                // 2,返回失败只能显示信息
            } else {

                // A blank errmsg leaves the view as it is, with the spinners already stopped
                // above.
                if (org.apache.commons.lang.StringUtils.isNotBlank(showData
                        .getErrmsg()))
                    fragment
                            .showError(showData.getErrmsg());
            }

            // 没有返回数据
        } else {
            // 首先,判断有没数据,提示的方式不一样
            if (fragment.newsList.size() <= 0) {
                // With no parsed body, an empty list gets the full error view with retry;
                // otherwise a snackbar keeps the existing rows visible.
                fragment.showError("我怎么没信号了,你再试试!");
            } else {
                fragment.showSnackbar("我怎么没信号了,你再试试!");
            }
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Stopped here as well, so a failed refresh or load-more does not leave a spinner running.
        fragment.refreshLayout.setRefreshing(false);
        fragment.listView.onLoadMoreComplete();
        // A failure while rows are on screen only stops the spinners.
        if (fragment.newsList.size() <= 0) {
            fragment.showError(msg);
        }
    }
}
