/*
 * Handles the by-type record response for one TypeRecordPanel. A "0" status hides the loading
 * placeholder. When rows arrive, it replaces the shared list and notifies the adapter that
 * refreshRecords installed; with no rows, it shows the empty placeholder and leaves earlier rows
 * in the list. Any other status shows a snackbar if rows are listed, and otherwise the error
 * placeholder. A null parse or a transport failure shows the error placeholder with a retry.
 */
package com.quavoto.baby.bean;

import com.lidroid.xutils.exception.HttpException;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.response.ShowRecordResponse;
import com.quavoto.baby.util.GsonUtil;

class TypeRecordCallback implements HttpDialog.ResponseCallback {
    final TypeRecordPanel panel;

    TypeRecordCallback(TypeRecordPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onSuccess(String responseInfo) {
        // Stops the swipe spinner before any branch runs.
        panel.refreshLayout.setRefreshing(false);
        ShowRecordResponse response = GsonUtil.fromJson(responseInfo, ShowRecordResponse.class);
        if(response != null) {
            if("0".equals(response.getStatus()))
            {
                panel.showLoadingState(false, null);
                if(response.getOperates() != null && response.getOperates().size() > 0)
                {
                    panel.operates.clear();
                    panel.operates.addAll(response.getOperates());
                    // This choice must match the one in refreshRecords: for type 8 the list view
                    // holds timeSlotAdapter, so notifying adapter would not redraw the list.
                    if(panel.recordType == 8)
                    {
                        panel.timeSlotAdapter.notifyDataSetChanged();
                    }
                    else
                    {
                        panel.adapter.notifyDataSetChanged();
                    }

                }
                else
                {
                    panel.showActionState(true, "主人!还没数据呢!", new TypeEmptyRetryListener(this));
                }
            }
            else
            {
                if(panel.operates.size() > 0)
                {
                    panel.showSnackbar(response.getErrmsg());
                }
                else
                {
                    panel.showErrorState(true, response.getErrmsg(), new TypeErrorRetryListener(this));
                }
            }
        }
        else{
            panel.showErrorState(true, PrefKeys.serverErrorMessage, new TypeNullRetryListener(this));
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        panel.refreshLayout.setRefreshing(false);
        panel.showErrorState(true, s, new TypeFailureRetryListener(this));
    }
}
