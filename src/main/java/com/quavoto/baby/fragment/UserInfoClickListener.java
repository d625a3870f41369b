/*
 * When MimeFragment's profile bar is tapped, this opens UserInfoActivity for a result, with
 * request code 100 and an empty Bundle.
 */
package com.quavoto.baby.fragment;

import android.os.Bundle;
import android.view.View;

import com.quavoto.baby.activitys.UserInfoActivity;

class UserInfoClickListener implements View.OnClickListener {
    final MimeFragment fragment;

    UserInfoClickListener(MimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Bundle extras = new Bundle();
        fragment.openActivityForResult(UserInfoActivity.class, extras, 100);
    }
}
