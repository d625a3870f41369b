/*
 * Click handler that opens the share panel through ShareHelper, using the content of the session's
 * stored base response as the link when that response exists and its content is not blank.
 */
package com.quavoto.baby.fragment;

import android.view.View;

import com.quavoto.baby.core.AppSession;
import com.quavoto.baby.util.ShareHelper;

class ShareClickListener implements View.OnClickListener {
    final MimeFragment fragment;

    ShareClickListener(MimeFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        // Stays empty when there is no response or its content is blank, so the shared text then
        // ends with the newline and no link.
        String shareUrl = "";
        if (AppSession.getInstance().loadBaseResponse() != null
                && org.apache.commons.lang.StringUtils.isNotBlank(AppSession.getInstance().loadBaseResponse()
                .getContent())) {
            shareUrl = AppSession.getInstance().loadBaseResponse().getContent();
        }
        ShareHelper.share(fragment.getActivity(), shareUrl, "来自番茄宝宝的分享", "全面记录宝宝成长，快来和我一起使用番茄宝宝吧\n" + shareUrl);
    }
}
