/*
 * Fills fragment.careItems from the reminder list response and shows love_layout when entries
 * exist. It hides the layout when the list is empty, missing or unparsable. The adapter is set in
 * both cases, and request failures change nothing.
 */
package com.quavoto.baby.fragment;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.quavoto.baby.R;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.request.GetRemindTitleList;
import com.quavoto.baby.util.GsonUtil;

class RemindListCallback implements HttpDialog.ResponseCallback {
    final HomeFragment fragment;

    RemindListCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String body) {
        GetRemindTitleList response = GsonUtil.fromJson(body, GetRemindTitleList.class);
        if (response != null && response.getList() != null && response.getList().size() > 0) {
            fragment.rootView.findViewById(R.id.love_layout).setVisibility(View.VISIBLE);
            fragment.careItems.clear();
            fragment.careItems.addAll(response.getList());
        } else {
            // An empty response keeps the old entries in careItems and only hides their layout.
            fragment.rootView.findViewById(R.id.love_layout).setVisibility(View.GONE);
        }
        // Set after either branch, so the list view rebinds to careItems in its current state.
        fragment.loveListView.setAdapter(fragment.careAdapter);
    }

    @Override
    public void onFailure(HttpException error, String message) {
    }
}
