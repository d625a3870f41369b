/*
 * Opens WebActivity for a tapped list row, passing the row's page url, its type name as the title,
 * its type and its id in a Bundle.
 */
package com.quavoto.baby.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavoto.baby.core.ApiUrls;

final class KnowlListItemClickListener implements AdapterView.OnItemClickListener {
    private final KnowlListActivity activity;
    KnowlListItemClickListener(KnowlListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parentView, View itemView, int position, long id) {
        Bundle bundle = new Bundle();
        // The position indexes activity.items directly, so that list must match the adapter's
        // order; for id "7" the url is knowledgeListPageUrl() followed by "/7".
        bundle.putString("url", ApiUrls.knowledgeListPageUrl()+"/"+activity.items.get(position).getiD());
        bundle.putString("title", activity.items.get(position).getTypeName());
        bundle.putString("type", activity.items.get(position).getType());
        bundle.putString("id", activity.items.get(position).getiD());
        activity.openActivityWithBundle(WebActivity.class, bundle);
    }
}
