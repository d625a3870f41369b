/*
 * Opens the web activity on the about page with a fixed title, adding the app version to the URL
 * as a v query parameter.
 */
package com.quavoto.baby.fragment;

import android.os.Bundle;
import android.view.View;

import com.quavoto.baby.activitys.WebActivity;
import com.quavoto.baby.config.AppConfig;
import com.quavoto.baby.core.ApiUrls;

class AboutClickListener implements View.OnClickListener {
    final MimeFragment fragment;

    AboutClickListener(MimeFragment mimeFragment) {
        fragment = mimeFragment;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // If the version lookup fails, getAppVersion gives an empty string and the URL ends in
        // "?v=" with nothing after it.
        bundle.putString("url", ApiUrls.aboutUsUrl() + "?v=" + AppConfig.getInstance().getAppVersion(fragment.getActivity()));
        bundle.putString("title", "关于番茄宝宝");
        fragment.openActivityWithExtras(WebActivity.class, bundle);
    }
}
