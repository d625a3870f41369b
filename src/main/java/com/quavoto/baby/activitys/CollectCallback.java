/*
 * Handles the server reply to a collect or uncollect request from the web screen. On status "0" it
 * flips the collected flag, shows a snackbar, updates AppSession's collected items by the page id
 * and redraws the icon. Other statuses show the server message, and an unparsable reply shows a
 * generic server error.
 */
package com.quavoto.baby.activitys;

import com.lidroid.xutils.exception.HttpException;
import com.quavoto.baby.core.AppSession;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.response.StatusResponse;
import com.quavoto.baby.response.CollectKnowlBean;
import com.quavoto.baby.util.AlertUtil;
import com.quavoto.baby.util.GsonUtil;

class CollectCallback implements HttpDialog.ResponseCallback {
    final WebActivity activity;

    CollectCallback(WebActivity webActivity) {
        this.activity = webActivity;
    }

    @Override
    public void onSuccess(String result) {
        StatusResponse response = GsonUtil.fromJson(result, StatusResponse.class);
        if (response != null) {
            if ("0".equals(response.getStatus())) {
                // The reply does not say which action happened, so the current flag decides. False
                // means this call collected the item; true means it removed it.
                if (!activity.collected) {
                    activity.collected = true;
                    activity.showSnackbar("收藏成功");
                    CollectKnowlBean bean = new CollectKnowlBean();
                    bean.setKnowleid(activity.id);
                    AppSession.getInstance().addCollect(bean);
                } else {
                    activity.collected = false;
                    activity.showSnackbar("取消收藏");
                    AppSession.getInstance().removeCollect(activity.id);
                }
                // This runs after the flag changes, so the icon shows the new state.
                activity.refreshCollectIcon();
            } else {
                // The server message is shown only when isNotBlank accepts it.
                if (org.apache.commons.lang.StringUtils.isNotBlank(response.getErrmsg())) {
                    AlertUtil.showMessageDialog(activity, response.getErrmsg());
                }
            }
        } else {
            AlertUtil.showMessageDialog(activity, PrefKeys.serverErrorMessage);
        }
    }

    /**
     * A network failure leaves the flag, the collected items and the icon unchanged, and shows
     * nothing.
     */
    @Override
    public void onFailure(HttpException error, String msg) {

    }
}
