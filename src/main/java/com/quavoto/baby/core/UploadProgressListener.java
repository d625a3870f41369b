package com.quavoto.baby.core;

import android.util.Log;

import com.quavoto.baby.library.api.b.ByteProgressCallback;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

class UploadProgressListener implements ByteProgressCallback {
     final AvatarUploader owner;

     UploadProgressListener(AvatarUploader avatarUploader) {
         owner = avatarUploader;
     }

    @Override
    public void onByteProgress(long transferedBytes, long totalBytes) {
        Log.e("eee", "trans:" + transferedBytes + "; total:" + totalBytes);
        // Progress is the ratio of bytes sent to the total, 0 while the total is unknown. The text
        // is formatted with a dot in every locale, so that it parses back.
        float p = totalBytes > 0 ? (float) transferedBytes / totalBytes : 0;
        DecimalFormat df = new DecimalFormat(".00", DecimalFormatSymbols.getInstance(Locale.US));
        Log.e(getClass().getSimpleName(), df.format(p) + "  " + (Float.parseFloat(df.format(p)) * 100));
        // The ratio is rounded to two decimals and then scaled, e.g. 0.456 → ".46" → 46%.
        String v = ((int) (Float.parseFloat(df.format(p)) * 100)) + "%";
        owner.progressDialog.setMessage("正在上传:" + v);
    }
}
