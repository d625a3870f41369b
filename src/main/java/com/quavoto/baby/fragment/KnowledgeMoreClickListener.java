/*
 * Opens KnowlListActivity with the full knowledge list, not the eight-entry subset on the home
 * grid. Nothing happens until a non-empty list has been loaded.
 */
package com.quavoto.baby.fragment;

import android.os.Bundle;
import android.view.View;

import com.quavoto.baby.activitys.KnowlListActivity;

import java.util.ArrayList;

class KnowledgeMoreClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    KnowledgeMoreClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.knowledgeTitle != null && fragment.knowledgeTitle.getList() != null
                && fragment.knowledgeTitle.getList().size() > 0) {
            Bundle extras = new Bundle();
            // The cast lets the list go in as Serializable, but it throws ClassCastException if
            // getList returns another List type.
            extras.putSerializable("items", (ArrayList) fragment.knowledgeTitle.getList());
            fragment.openActivityWithExtras(KnowlListActivity.class, extras);
        }
    }
}
