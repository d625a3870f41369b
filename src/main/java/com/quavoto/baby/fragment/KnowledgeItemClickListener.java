/*
 * Opens WebActivity for a tapped knowledge entry, using a URL of knowledgeListPageUrl plus the
 * entry id, with the type name as title and the type and id as extras. pos indexes
 * fragment.knowledgeList, which KnowledgeListCallback caps at eight entries, so it matches the
 * grid only while the grid uses that list.
 */
package com.quavoto.baby.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavoto.baby.activitys.WebActivity;
import com.quavoto.baby.core.ApiUrls;

class KnowledgeItemClickListener implements AdapterView.OnItemClickListener {
    final HomeFragment fragment;

    KnowledgeItemClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        Bundle extras = new Bundle();
        extras.putString("url", ApiUrls.knowledgeListPageUrl() + "/" + fragment.knowledgeList.get(pos).getiD());
        extras.putString("title", fragment.knowledgeList.get(pos).getTypeName());
        extras.putString("type", fragment.knowledgeList.get(pos).getType());
        extras.putString("id", fragment.knowledgeList.get(pos).getiD());
        fragment.openActivityWithExtras(WebActivity.class, extras);
    }
}
