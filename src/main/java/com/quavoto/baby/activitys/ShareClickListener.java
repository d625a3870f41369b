/*
 * Shares the web page's title and address.
 */
package com.quavoto.baby.activitys;

import android.view.View;

import com.quavoto.baby.util.ShareHelper;

class ShareClickListener implements View.OnClickListener {
    final WebActivity activity;

    ShareClickListener(WebActivity webActivity) {
        this.activity = webActivity;

    }

    @Override
    public void onClick(View v) {
        // Only the share text strips a ":80" that is not followed by a digit. "h:80/a" becomes
        // "h/a", while ":8080" stays.
        ShareHelper.share(activity, activity.url, "来自番茄宝宝的分享",
                activity.webView.getTitle() + "\n" + activity.url.replaceAll(":80(?!\\d)", ""));
    }
}
