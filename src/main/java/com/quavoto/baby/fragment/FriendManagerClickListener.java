/*
 * Click handler that opens the friend management screen with no extras and no result expected.
 */
package com.quavoto.baby.fragment;

import android.view.View;

import com.quavoto.baby.activitys.FriendManagerActivity;

class FriendManagerClickListener implements View.OnClickListener {
    final MimeFragment fragment;

    FriendManagerClickListener(MimeFragment mimeFragment) {
        fragment = mimeFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openActivity(FriendManagerActivity.class);
    }
}
