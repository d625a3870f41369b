/*
 * Stops the fragment's refresh spinner after the session call. Only when the result is true does
 * it reload the fragment's data and show its setting items.
 */
package com.quavoto.baby.fragment;

import com.quavoto.baby.core.AppSession;

class RefreshCallback implements AppSession.Callback {
    final MimeFragment fragment;

    RefreshCallback(MimeFragment mimeFragment) {
        fragment = mimeFragment;
    }

    @Override
    public void onResult(boolean result) {
        fragment.refreshLayout.setRefreshing(false);
        if (result){
            fragment.lazyLoad();
            fragment.showSettingItems();
        }

    }
}
