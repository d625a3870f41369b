/*
 * Applies a reply to the collection screen. A non-empty list replaces both the shown items and the
 * stored collected ids. An empty list clears both and shows an empty notice that retries when
 * tapped. A reply that cannot be parsed shows a retry prompt. Success and failure both stop the
 * pull-to-refresh spinner.
 */
package com.quavoto.baby.activitys;

import com.lidroid.xutils.exception.HttpException;
import com.quavoto.baby.core.DbHelper;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.response.CollectKnowlBean;
import com.quavoto.baby.response.CollectResponse;
import com.quavoto.baby.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

final class MyCollectResponseCallback implements HttpDialog.ResponseCallback {
    /**
     * Package-private so the retry listeners created here can call loadCollects through it.
     */
    final MyCollectActivity activity;
    MyCollectResponseCallback(MyCollectActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(String result) {
        activity.toggleLoading(false, null);
        activity.swipeRefresh.setRefreshing(false);
        CollectResponse response = GsonUtil.fromJson(result, CollectResponse.class);
        if (response != null) {
            if (response.getKnowledges() != null && response.getKnowledges().size() > 0) {
                // Clearing before addAll keeps the shared list from growing on each refresh, and
                // the adapter is notified only after the list has changed.
                activity.items.clear();
                activity.items.addAll(response.getKnowledges());
                activity.adapter.notifyDataSetChanged();
                // Replace the locally stored ids of collected knowledge items
                DbHelper.deleteAll(activity, CollectKnowlBean.class);
                // One CollectKnowlBean is built per shown item and holds only that item's id, so
                // three items give three stored rows.
                List<CollectKnowlBean> collectKnowlBeans=new ArrayList<>();
                for(int i=0;i<activity.items.size();i++){
                    CollectKnowlBean knowlBean=new CollectKnowlBean();
                    knowlBean.setKnowleid(activity.items.get(i).getiD());
                    collectKnowlBeans.add(knowlBean);
                }
                DbHelper.saveAll(activity, collectKnowlBeans);
            } else {
                // With no items, the stored ids are dropped too, so no stale ids remain.
                activity.items.clear();
                activity.adapter.notifyDataSetChanged();
                DbHelper.deleteAll(activity, CollectKnowlBean.class);
                activity.toggleLoadingWithClick(true, "主人!还没数据呢!", new EmptyDataRetryListener(this));
            }
        } else {
            // A reply Gson could not parse leaves the current rows untouched and shows the server
            // error with a retry.
            activity.toggleLoadingWithRetry(true, PrefKeys.serverErrorMessage, new LoadFailRetryListener(this));
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.swipeRefresh.setRefreshing(false);
        // Rows already shown stay; with none, the failure is shown with a tap to retry.
        if (activity.items.size() > 0) {
            activity.toggleLoading(false, null);
        } else {
            activity.toggleLoadingWithRetry(true, msg, new LoadFailRetryListener(this));
        }
    }
}
