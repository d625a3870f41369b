/*
 * Click handler that opens the collection screen for a result with request code 100, passing null
 * instead of a Bundle.
 */
package com.quavoto.baby.fragment;

import android.view.View;

import com.quavoto.baby.activitys.MyCollectActivity;

class MyCollectClickListener implements View.OnClickListener {
    final MimeFragment fragment;

    MyCollectClickListener(MimeFragment mimeFragment) {
        fragment = mimeFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openActivityForResult(
                MyCollectActivity.class, null, 100);
    }
}
