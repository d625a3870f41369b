/*
 * Finishes the photo detail screen on any click of the bound view.
 */
package com.quavoto.baby.activitys;

import android.view.View;

final class PhotoDetailCloseListener implements View.OnClickListener {
    private final PhotoDetailActivity activity;
    PhotoDetailCloseListener(PhotoDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
