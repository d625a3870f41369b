/*
 * Pull-to-refresh listener for MimeFragment. It does not stop the spinner itself; RefreshCallback
 * does that when the fetch reports back.
 */
package com.quavoto.baby.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MimeFragment fragment;

    SwipeRefreshListener(MimeFragment mimeFragment) {
        fragment = mimeFragment;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh on MimeFragment hands off to fetchUserInfo.
        fragment.fetchUserInfo();
    }
}
