/*
 * Opens the feedback screen, passing the picture URL from the fragment's user info under the
 * UserLogoUrl key.
 */
package com.quavoto.baby.fragment;

import android.os.Bundle;
import android.view.View;

import com.quavoto.baby.library.activity.UMengFeedbackActivity;

class FeedbackClickListener implements View.OnClickListener {
    final MimeFragment fragment;

    FeedbackClickListener(MimeFragment mimeFragment) {
        fragment = mimeFragment;
    }

    @Override
    public void onClick(View v) {
        // 跳到意见回馈界面
        Bundle bundle = new Bundle();
        // userInfo is read at click time, so the fragment must have it set before the click
        // arrives.
        bundle.putString("UserLogoUrl",
                fragment.userInfo.getUserpic());
        fragment.openActivityWithExtras(
                UMengFeedbackActivity.class, bundle);
    }
}
