/*
 * Parses the knowledge title list, keeps the whole response on the fragment for the "more" screen,
 * and copies up to eight entries into knowledgeList for the home grid. The more link is shown
 * after a copy and hidden when the request fails. An empty or unparsable response leaves the grid
 * and the link unchanged.
 */
package com.quavoto.baby.fragment;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.quavoto.baby.R;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.response.GetKnowledgeTitle;
import com.quavoto.baby.util.GsonUtil;

class KnowledgeListCallback implements HttpDialog.ResponseCallback {
    final HomeFragment fragment;

    KnowledgeListCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String body) {
        // Assigned even when parsing yields null, and in that case KnowledgeMoreClickListener does
        // nothing.
        fragment.knowledgeTitle = GsonUtil.fromJson(body, GetKnowledgeTitle.class);
        if (fragment.knowledgeTitle != null && fragment.knowledgeTitle.getList() != null && fragment.knowledgeTitle.getList().size() > 0) {
            fragment.knowledgeList.clear();
            // The home page shows at most 8 knowledge entries
            int limit = fragment.knowledgeTitle.getList().size();
            // For example, 12 entries give a limit of 8, and 3 entries give 3.
            if (limit > 8) limit = 8;
            for (int i = 0; i < limit; i++) {
                fragment.knowledgeList.add(fragment.knowledgeTitle.getList().get(i));
            }
            // The adapter is set again after the list changes, so the grid rebinds to the new
            // entries.
            fragment.typeGridView.setAdapter(fragment.knowledgeAdapter);
            if (fragment.knowledgeList.size() <= 0)
                fragment.rootView.findViewById(R.id.knowl_more).setVisibility(View.GONE);
            else
                fragment.rootView.findViewById(R.id.knowl_more).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(HttpException error, String message) {
        fragment.rootView.findViewById(R.id.knowl_more).setVisibility(View.GONE);
    }
}
