/*
 * Acts on the source sheet shown by AvatarUploader.pickImage. The first other button starts the
 * camera through takePhoto, and any other button starts Crop's gallery picker, whose result comes
 * back as Crop.REQUEST_PICK. Dismissing the sheet does nothing.
 */
package com.quavoto.baby.core;

import com.soundcloud.android.crop.Crop;

class SourceChoiceListener implements com.baoyz.actionsheet.ActionSheet.ActionSheetListener {
    final AvatarUploader owner;

    SourceChoiceListener(AvatarUploader avatarUploader) {
        owner = avatarUploader;
    }

    @Override
    public void onDismiss(com.baoyz.actionsheet.ActionSheet actionSheet, boolean isCancel) {
    }

    @Override
    public void onOtherButtonClick(com.baoyz.actionsheet.ActionSheet actionSheet, int position) {
        if (position == 0) {//拍照
            owner.takePhoto();
        } else {
            Crop.pickImage(owner.activity);
        }
    }
}
