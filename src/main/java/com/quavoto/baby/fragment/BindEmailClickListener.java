/*
 * Click handler that starts the email binding screen for a result, passing an empty Bundle and
 * request code 100.
 */
package com.quavoto.baby.fragment;

import android.os.Bundle;
import android.view.View;

import com.quavoto.baby.activitys.BindEmailActivity;

class BindEmailClickListener implements View.OnClickListener {
    final MimeFragment fragment;

    BindEmailClickListener(MimeFragment mimeFragment) {
        fragment = mimeFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openActivityForResult(
                BindEmailActivity.class, new Bundle(), 100);
    }
}
