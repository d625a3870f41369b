/*
 * Handles the reply to a record-list request and writes the result straight into
 * BabyFirstActivity's shared state: records, page, adapter, list view and loading overlays. A
 * status of "0" with records adds a page, or replaces the list on page 1, and decides whether
 * load-more stays on; a "0" reply with no records shows a no-data message. Error statuses show a
 * snackbar when records are already on screen and a retry overlay otherwise, while a null parse
 * result or a transport failure always shows a retry overlay. Both methods first stop the
 * swipe-refresh spinner.
 */
package com.quavoto.baby.activitys;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.response.ShowRecordResponse;
import com.quavoto.baby.util.GsonUtil;

class ShowRecordCallback implements HttpDialog.ResponseCallback {

    final BabyFirstActivity activity;

    ShowRecordCallback(BabyFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseString) {
        this.activity.swipeRefresh.setRefreshing(false);
        ShowRecordResponse response = GsonUtil.fromJson(
                responseString, ShowRecordResponse.class);
        if (response != null) {
            if ("0".equals(response.getStatus())) {
                this.activity.toggleLoading(false, null);
                if (response.getOperates() != null && response.getOperates().size() > 0) {
                    // Page 1 means a refresh or first load, so the old rows are dropped before the
                    // new page is added; later pages are appended.
                    if (this.activity.page == 1) {
                        this.activity.records.clear();
                    }
                    // From here on, page names the next page to request.
                    this.activity.page++;
                    this.activity.records.addAll(response.getOperates());
                    this.activity.adapter.notifyDataSetChanged();
                    Log.e("currentPage", this.activity.page + " ");
                    // getAllcount is compared against the next page number, so it acts as a page
                    // count. With 3 pages, loading page 3 sets page to 4 and turns
                    // load-more off.
                    if (this.activity.page > response.getAllcount()) {
                        this.activity.listView.setCanLoadMore(false);
                        this.activity.listView.onLoadMoreComplete();
                    } else {
                        this.activity.listView.setCanLoadMore(true);
                    }
                } else {
                    // A successful reply with no operates leaves page and records as they were and
                    // shows the no-data message with a retry listener.
                    this.activity.toggleLoadingWithClick(true,
                            "主人!还没数据呢!", new ShowRecordNoDataRetryListener(this));
                }
            } else {
                // When some data is already loaded, a server error only raises a snackbar, so the
                // list on screen stays visible.
                if (this.activity.records.size() > 0) {
                    this.activity.showSnackbar(response.getErrmsg());
                } else {
                    this.activity.toggleLoadingWithRetry(true,
                            response.getErrmsg(), new ShowRecordErrorRetryListener(this));
                }
            }
        } else {
            // A null parse result falls back to the generic server error text from PrefKeys.
            this.activity.toggleLoadingWithRetry(true,
                    PrefKeys.serverErrorMessage, new ShowRecordNullResponseRetryListener(this));
        }
    }

    @Override
    public void onFailure(HttpException exception, String errorMsg) {
        this.activity.swipeRefresh.setRefreshing(false);
        // Transport failures show the retry overlay even when records exist, unlike the error
        // statuses handled above.
        this.activity.toggleLoadingWithRetry(true, errorMsg, new ShowRecordFailureRetryListener(this));
    }
}
