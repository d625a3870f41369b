/*
 * Click handler that opens the share screen through the fragment's plain openActivity, with no
 * extras.
 */
package com.quavoto.baby.fragment;

import android.view.View;

import com.quavoto.baby.activitys.ShareBabyActivity;

class ShareBabyClickListener implements View.OnClickListener {
    final MimeFragment fragment;

    ShareBabyClickListener(MimeFragment mimeFragment) {
        fragment = mimeFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openActivity(ShareBabyActivity.class);
    }
}
