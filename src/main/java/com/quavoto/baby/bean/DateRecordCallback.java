/*
 * Handles the by-date record response for one panel: it stops the refresh spinner, hides the
 * loading placeholder and parses the JSON. A "0" status replaces the panel's rows, or shows the
 * empty placeholder when none arrive. Any other status shows a snackbar if rows are already
 * listed, and otherwise the error placeholder. An unparseable body or a transport failure also
 * shows the error placeholder. Each placeholder gets a retry listener that reloads the same date.
 */
package com.quavoto.baby.bean;

import com.lidroid.xutils.exception.HttpException;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.response.ShowRecordResponse;
import com.quavoto.baby.util.GsonUtil;

class DateRecordCallback implements HttpDialog.ResponseCallback {
    final DateRecordPanel panel;
    /**
     * The date this request was made for; retries reuse it rather than reading the panel's field.
     */
    final String date;

    DateRecordCallback(DateRecordPanel panel, String date) {
        this.panel = panel;
        this.date = date;
    }

    @Override
    public void onSuccess(String responseInfo) {
        // Runs first so the swipe spinner stops whatever the outcome.
        panel.refreshLayout.setRefreshing(false);
        panel.showLoadingState(false, null);
        ShowRecordResponse response = GsonUtil.fromJson(responseInfo, ShowRecordResponse.class);
        if(response != null) {
            if("0".equals(response.getStatus()))
            {
                // Unlike the by-type callback, a "0" status clears cached rows even when the
                // server returns none, and the list is told so.
                panel.operates.clear();
                panel.adapter.notifyDataSetChanged();

                if(response.getOperates() != null && response.getOperates().size() > 0)
                {
                    panel.operates.addAll(response.getOperates());
                    panel.adapter.notifyDataSetChanged();
                }
                else
                {
                    panel.showActionState(true, "主人!还没数据呢!", new DateEmptyRetryListener(this));
                }
            }
            else
            {
                // Rows already on screen stay visible and the message goes to a snackbar instead
                // of replacing them.
                if(panel.operates.size() > 0)
                {
                    panel.showSnackbar(response.getErrmsg());
                }
                else
                {
                    panel.showErrorState(true, response.getErrmsg(), new DateErrorRetryListener(this));
                }
            }
        }
        else{
            panel.showErrorState(true, PrefKeys.serverErrorMessage, new DateNullRetryListener(this));
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        panel.refreshLayout.setRefreshing(false);
        panel.showErrorState(true, s, new DateFailureRetryListener(this));
    }
}
