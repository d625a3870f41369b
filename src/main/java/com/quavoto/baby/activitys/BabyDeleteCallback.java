/*
 * Handles the server's reply to deleting one record from BabyFirstActivity's list. A parsed status
 * of "0" removes the entry at the position captured at construction and refreshes the adapter. If
 * that empties the list, the activity switches to a clickable empty-state prompt. Other statuses
 * show the server's message when it is not blank, and an unparseable reply shows the generic
 * server error.
 */
package com.quavoto.baby.activitys;

import com.lidroid.xutils.exception.HttpException;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.response.StatusResponse;
import com.quavoto.baby.util.AlertUtil;
import com.quavoto.baby.util.GsonUtil;

class BabyDeleteCallback implements HttpDialog.ResponseCallback {
    final BabyFirstActivity activity;
    final int position;
    BabyDeleteCallback(BabyFirstActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(String content) {
        StatusResponse response = GsonUtil.fromJson(content, StatusResponse.class);
        if (response != null) {
            if ("0".equals(response.getStatus())) {
               // position must still index the same record it did when the delete was sent,
               // because removal is by index.
               activity.records.remove(position);
                activity.adapter.notifyDataSetChanged();
                if(activity.records.size() <=0){
                    activity.toggleLoadingWithClick(true,"主人!还没数据呢!", new EmptyDataClickListener(this));
                }
            } else {
                if (org.apache.commons.lang.StringUtils.isNotBlank(response.getErrmsg())) {
                    AlertUtil.showMessageDialog(activity, response.getErrmsg());
                }
            }
        } else {
            AlertUtil.showMessageDialog(activity, PrefKeys.serverErrorMessage);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {

    }
}
