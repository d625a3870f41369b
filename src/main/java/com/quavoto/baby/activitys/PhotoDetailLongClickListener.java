/*
 * A long press shows a one-entry menu for saving the photo to the phone; SaveToPhoneMenuListener
 * does the saving.
 */
package com.quavoto.baby.activitys;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

final class PhotoDetailLongClickListener implements View.OnLongClickListener {
    /**
     * Package-private so SaveToPhoneMenuListener can read the activity's url and show its
     * snackbar.
     */
    final PhotoDetailActivity activity;
    PhotoDetailLongClickListener(PhotoDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onLongClick(View v) {
        new MaterialDialog.Builder(activity)
                .items(new String[]{"保存到手机"}).itemsCallback(new SaveToPhoneMenuListener(this)).show();
        return false;
    }
}
