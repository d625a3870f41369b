/*
 * Controls navigation inside the web screen's WebView and finishes setup when a page loads. Marked
 * links open a new WebActivity with the url, type and extracted id, and same-host links load in
 * place. After each page finishes, it sets up sharing and collecting, enables image loading,
 * copies the page title into the header and runs a type-specific step.
 */
package com.quavoto.baby.activitys;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.quavoto.baby.R;
import com.quavoto.baby.core.AppSession;

class WebClient extends WebViewClient {
    final WebActivity activity;

    WebClient(WebActivity webActivity) {
        this.activity = webActivity;

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // links marked "newopen" are opened in a new WebActivity; other hosts are blocked
        if (url.contains("newopen")) {
            // The id is the text between the last "/" and the last "?", or the end when no "?"
            // follows the last "/". For example, ".../a/123?newopen=1" gives "123".
            int query = url.lastIndexOf("?");
            activity.id = url.substring(url.lastIndexOf("/") + 1, query > url.lastIndexOf("/") ? query : url.length());
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("type", activity.type);
            bundle.putString("id", activity.id);
            activity.openActivityWithBundle(WebActivity.class, bundle);
        } else if (!AppSession.getInstance().getHostFromUrl(view.getUrl())
                .equals(AppSession.getInstance().getHostFromUrl(url))) {
            // Returning true stops the WebView from loading a link to another host.
            return true;
        } else {
            // The base WebViewClient returns false, which lets the WebView load the same-host link
            // itself.
            return super.shouldOverrideUrlLoading(activity.webView, url);
        }
        return true;
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.setupShareAndCollect();
        // Images may be off while a page loads; turning them on here lets them load once the page
        // has finished.
        if (!activity.webView.getSettings().getLoadsImagesAutomatically()) {
            activity.webView.getSettings().setLoadsImagesAutomatically(true);
        }

        TextView titleView = (TextView) activity.findViewById(R.id.title);
        titleView.setText(activity.webView.getTitle());
        // The isNotBlank guard also matters because a switch on a null String throws
        // NullPointerException.
        if (org.apache.commons.lang.StringUtils.isNotBlank(activity.type)) {
            switch (activity.type) {
                case "6":
                    activity.loadWeblist();
                    break;
                case "9":
                    activity.showSearchTab();
                    break;
            }
        }
    }
}
