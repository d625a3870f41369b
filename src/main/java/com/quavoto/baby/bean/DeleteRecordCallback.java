/*
 * Handles the result of deleting one row. A "0" status marks the hosting activity's result as
 * changed, removes the row at the stored position and refreshes the list. If no rows remain, it
 * also shows the empty placeholder. Any other status, an unparseable body or a transport failure
 * is reported in a message dialog and leaves the list as it was.
 */
package com.quavoto.baby.bean;

import com.lidroid.xutils.exception.HttpException;
import com.quavoto.baby.activitys.TodayAllRecordActivity;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.response.StatusResponse;
import com.quavoto.baby.util.AlertUtil;
import com.quavoto.baby.util.GsonUtil;

class DeleteRecordCallback implements HttpDialog.ResponseCallback {
    final DateRecordPanel panel;
    final int position;

    DeleteRecordCallback(DateRecordPanel panel, int position) {
        this.panel = panel;
        this.position = position;
    }

    @Override
    public void onSuccess(String responseInfo) {
        StatusResponse response = GsonUtil.fromJson(responseInfo, StatusResponse.class);
        if (response != null) {
            if ("0".equals(response.getStatus())) {
                ((TodayAllRecordActivity)panel.context).resultChanged = true;
                // The index is the one captured when the row was bound; remove(int) shifts each
                // later row down by one.
                panel.operates.remove(position);

                // Removing the last row also shows the empty placeholder.
                if (panel.operates.size() <= 0) {
                    panel.adapter.notifyDataSetChanged();
                    panel.showActionState(true, "主人!还没数据呢!", new DeleteEmptyRetryListener(this));
                } else {
                    panel.adapter.notifyDataSetChanged();
                }
            }
            else {
                // A blank error message shows no dialog.
                if (org.apache.commons.lang.StringUtils.isNotBlank(response.getErrmsg())) {
                    AlertUtil.showMessageDialog(panel.context, response.getErrmsg());
                }
            }
        }
        else {
            AlertUtil.showMessageDialog(panel.context, PrefKeys.serverErrorMessage);
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        AlertUtil.showMessageDialog(panel.context, s);
    }
}
