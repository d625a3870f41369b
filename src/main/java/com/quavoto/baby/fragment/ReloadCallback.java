/*
 * Reloads the fragment's data and shows its setting items, whatever the session call's result was.
 */
package com.quavoto.baby.fragment;

import com.quavoto.baby.core.AppSession;

class ReloadCallback implements AppSession.Callback{
    final MimeFragment fragment;

    ReloadCallback(MimeFragment mimeFragment) {
        fragment = mimeFragment;
    }

    @Override
    public void onResult(boolean result) {
        fragment.lazyLoad();
        fragment.showSettingItems();
    }
}
