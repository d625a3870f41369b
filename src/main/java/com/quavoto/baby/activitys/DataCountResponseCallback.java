/*
 * Applies a page of operation records to DataCountActivity and manages its loading states. Every
 * reply first stops the swipe-refresh spinner. A successful non-empty page is appended, or
 * replaces the list on page 1; the page counter then advances, and load-more stays enabled while
 * pages remain. Empty, error, null and failed replies each install their own retry listener, and
 * each of those calls loadData again.
 */
package com.quavoto.baby.activitys;

import com.lidroid.xutils.exception.HttpException;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.response.ShowRecordResponse;
import com.quavoto.baby.util.GsonUtil;

class DataCountResponseCallback implements HttpDialog.ResponseCallback {

    final DataCountActivity activity;

    DataCountResponseCallback(DataCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseInfo) {
        activity.swipeRefresh.setRefreshing(false);
        ShowRecordResponse response = GsonUtil.fromJson(responseInfo, ShowRecordResponse.class);
        if (response != null) {
            if ("0".equals(response.getStatus())) {
                activity.toggleLoading(false, null);
                if (response.getOperates() != null && response.getOperates().size() > 0) {
                    // Clearing only on page 1 makes a refresh replace the list, while later pages
                    // append to it.
                    if (activity.page == 1) {
                        activity.operates.clear();
                    }
                    activity.page++;
                    activity.operates.addAll(response.getOperates());
                    // Type "8" shows its records through countAdapter, and every other type uses
                    // adapter.
                    if ("8".equals(activity.type)) {
                        activity.countAdapter.notifyDataSetChanged();
                    } else {
                        activity.adapter.notifyDataSetChanged();
                    }
                    // By this point page already names the next page to fetch. For example, with
                    // allcount 3, loading page 3 leaves page at 4, so load-more turns off.
                    if (activity.page > response.getAllcount()) {
                        activity.listView.setCanLoadMore(false);
                    } else {
                        activity.listView.setCanLoadMore(true);
                    }
                } else {
                    activity.toggleLoadingWithClick(true, "主人!还没数据呢!", new DataCountNoDataRetryListener(this));
                }
            } else {
                // When rows are already shown, the error goes to a snackbar so the existing list
                // stays visible.
                if (activity.operates.size() > 0) {
                    activity.showSnackbar(response.getErrmsg());
                } else {
                    activity.toggleLoadingWithRetry(true, response.getErrmsg(), new DataCountErrorRetryListener(this));
                }
            }
        } else {
            activity.toggleLoadingWithRetry(true, PrefKeys.serverErrorMessage, new DataCountNullResponseRetryListener(this));
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.swipeRefresh.setRefreshing(false);
        activity.toggleLoadingWithRetry(true, msg, new DataCountFailureRetryListener(this));
    }

}
