/*
 * Loads the attention list into FriendManagerActivity. A status "0" reply with entries replaces
 * the whole list and refreshes friendAdapter. Empty, error, null and failed replies each show the
 * loading view with a listener that calls loadFriends again.
 */
package com.quavoto.baby.activitys;

import com.lidroid.xutils.exception.HttpException;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.response.AttentionResponse;
import com.quavoto.baby.util.GsonUtil;

class FriendManagerListCallback implements HttpDialog.ResponseCallback {

    final FriendManagerActivity activity;

    FriendManagerListCallback(FriendManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseInfo) {
        AttentionResponse response = GsonUtil.fromJson(responseInfo, AttentionResponse.class);
        if (response != null) {
            if ("0".equals(response.getStatus())) {
                // The loading view is hidden before the empty check, which may show it again with
                // the no-data message.
                activity.toggleLoading(false, null);
                if (response.getAttentions() != null && response.getAttentions().size() > 0) {
                    // The list is refilled in place rather than replaced, so an adapter holding
                    // this same list object sees the new entries.
                    activity.attentions.clear();
                    activity.attentions.addAll(response.getAttentions());
                    activity.friendAdapter.notifyDataSetChanged();
                } else {
                    activity.toggleLoadingWithClick(true, "主人!还没数据呢!", new FriendManagerNoDataRetryListener(this));
                }
            } else {
                activity.toggleLoadingWithRetry(true, response.getErrmsg(), new FriendManagerErrorRetryListener(this));
            }
        } else {
            activity.toggleLoadingWithRetry(true, PrefKeys.serverErrorMessage, new FriendManagerNullResponseRetryListener(this));
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.toggleLoadingWithRetry(true, msg, new FriendManagerFailureRetryListener(this));
    }

}
