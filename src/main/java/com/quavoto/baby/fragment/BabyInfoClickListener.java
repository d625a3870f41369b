/*
 * Click handler that starts the baby info screen for a result, passing an empty Bundle and request
 * code 100.
 */
package com.quavoto.baby.fragment;

import android.os.Bundle;
import android.view.View;

import com.quavoto.baby.activitys.BabyInfoActivity;

class BabyInfoClickListener implements View.OnClickListener {
    final MimeFragment fragment;

    BabyInfoClickListener(MimeFragment mimeFragment) {
        fragment = mimeFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openActivityForResult(
                BabyInfoActivity.class,new Bundle(), 100);
    }
}
