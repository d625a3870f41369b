/*
 * Saves the photo shown in the detail screen by copying its disk-cached file to external storage.
 */
package com.quavoto.baby.activitys;

import android.os.Environment;
import android.os.StatFs;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quavoto.baby.core.BitmapHelper;
import com.quavoto.baby.util.FileUtil;

import java.io.File;

final class SaveToPhoneMenuListener implements MaterialDialog.ListCallback{
    private final PhotoDetailLongClickListener parent;
    SaveToPhoneMenuListener(PhotoDetailLongClickListener parent) {
        this.parent = parent;
    }
    /**
     * The position and text are ignored because the menu has only one entry.
     */
    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        File bitmapFile = BitmapHelper.getBitmapUtils(parent.activity).getBitmapFileFromDiskCache(parent.activity.url);
        // Copy the cached image to external storage when there is enough free space
        if (bitmapFile != null && bitmapFile.exists()) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File sdCardDir = Environment.getExternalStorageDirectory();
                StatFs sf = new StatFs(sdCardDir.getPath());
                long blockSize = sf.getBlockSize();
                long availCount = sf.getAvailableBlocks();
                // Free space is the count of available blocks times the block size; 1000 blocks of
                // 4096 bytes give 4096000 bytes, which must exceed the file's length.
                if (availCount * blockSize > bitmapFile.length()) {
                    String savePath = FileUtil.getExternalPath() + "/tomato/cache/";
                    new File(savePath).mkdirs();
                    // The file name is the current time in milliseconds plus ".png", so each save
                    // makes a new file; mkdirs above creates the folder when it is missing.
                    FileUtil.copyFile(bitmapFile.getPath(), savePath + System.currentTimeMillis() + ".png");
                    parent.activity.showSnackbar("图片保存在" + savePath + "路径下");
                }
            }
        }
    }
}
