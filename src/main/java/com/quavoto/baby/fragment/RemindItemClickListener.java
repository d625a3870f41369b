/*
 * Opens WebActivity for a tapped care-reminder row, using a URL of knowledgeUrl plus the entry id,
 * with the title, id and type as extras. pos indexes fragment.careItems, which RemindListCallback
 * fills, so it must stay the list the adapter shows.
 */
package com.quavoto.baby.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavoto.baby.activitys.WebActivity;
import com.quavoto.baby.core.ApiUrls;

class RemindItemClickListener implements AdapterView.OnItemClickListener {
    final HomeFragment fragment;

    RemindItemClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        Bundle extras = new Bundle();
        extras.putString("url", ApiUrls.knowledgeUrl() + "/" + fragment.careItems.get(pos).getiD());
        extras.putString("title", fragment.careItems.get(pos).getTitle());
        extras.putString("id", fragment.careItems.get(pos).getiD());
        extras.putString("type", fragment.careItems.get(pos).getType());
        fragment.openActivityWithExtras(WebActivity.class, extras);
    }
}
