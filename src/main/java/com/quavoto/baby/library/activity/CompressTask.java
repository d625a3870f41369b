/*
 * Runs ImageCompressor.compressToFile on a background thread. Back on the main thread, it reports
 * success to a Handler as a Message whose obj is the destination file name. A failed compression
 * sends no message, so the handler only ever hears of files that were written.
 */
package com.quavoto.baby.library.activity;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

final class CompressTask extends AsyncTask<Void, Void, Boolean> {
    final Handler handler;
    final Context context;
    final Uri uri;
    final String fileName;

    CompressTask(Context context, Uri resUri, String fileName, Handler handler) {
        this.context = context;
        this.uri = resUri;
        this.fileName = fileName;
        this.handler = handler;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return ImageCompressor.compressToFile(context, uri, fileName);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        if (success) {
            Message msg = new Message();
            msg.obj = fileName;
            handler.sendMessage(msg);
        }
    }
}
