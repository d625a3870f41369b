/*
 * Opens WebActivity for a tapped collected item and waits for its result under request code 100.
 */
package com.quavoto.baby.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavoto.baby.core.ApiUrls;
import com.quavoto.baby.response.CollectKnowlList;

final class MyCollectItemClickListener implements AdapterView.OnItemClickListener {
    private final MyCollectActivity activity;
    MyCollectItemClickListener(MyCollectActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        CollectKnowlList knowlList=activity.items.get(position);
        // The url is knowledgeUrl() plus "/" and the item id, so id "12" ends in "/12"; no type is
        // passed here, unlike the knowledge-list route.
        bundle.putString("url", ApiUrls.knowledgeUrl()+"/"+knowlList.getiD());
        bundle.putString("title", knowlList.getTitle());

        bundle.putString("id", knowlList.getiD());
        bundle.putString("FLAG", "CollectActivity");

        activity.openActivityForResult(WebActivity.class, bundle, 100);
    }

}
