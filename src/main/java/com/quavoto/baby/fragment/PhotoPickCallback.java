/*
 * Receives the uploader's pick events for AddRecordFragment. A ready image is loaded into the
 * preview without animation, and the close button and submit colour are refreshed. A finished pick
 * that reports an image triggers the record post.
 */
package com.quavoto.baby.fragment;

import com.bumptech.glide.Glide;
import com.quavoto.baby.core.AvatarUploader;

import java.io.File;

class PhotoPickCallback implements AvatarUploader.ImagePickCallback {
    final AddRecordFragment fragment;

    PhotoPickCallback(AddRecordFragment addRecordFragment) {
        fragment = addRecordFragment;
    }

    @Override
    public void onImageReady(String imagePath) {
        Glide.with(fragment.getActivity())
                .load(new File(imagePath)).dontAnimate()
                .into(fragment.photoView);
        fragment.refreshPhotoState();
    }

    @Override
    public void onPickFinished(boolean hasPickedImage) {
        if (hasPickedImage) {
            fragment.submitRecord();
        }
    }
}
