/*
 * Turns AsyncHttpClient responses into ResultCallback calls. Success passes the wrapSuccess JSON
 * as the result with a null error, and failure passes the wrapResponse JSON as the error with a
 * null result. The main looper given to the superclass makes these callbacks run on the main
 * thread. Progress is forwarded only when a ProgressCallback was supplied.
 */
package com.quavoto.baby.library.api.a;

import android.os.Looper;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quavoto.baby.library.api.b.ProgressCallback;
import com.quavoto.baby.library.api.b.ResultCallback;

import org.apache.http.Header;

public class JsonResponseHandler extends AsyncHttpResponseHandler {
    private ResultCallback callback;
    private ProgressCallback progressCallback;

    public JsonResponseHandler(ResultCallback callback, ProgressCallback progressCallback) {
        super(Looper.getMainLooper());
        this.callback = callback;
        this.progressCallback = progressCallback;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
        String resultJson = ResponseJson.wrapResponse(statusCode, headers, responseBytes);
        // callback must not be null, because it is called without a check.
        callback.onResult(false, null, resultJson);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
        String resultJson = ResponseJson.wrapSuccess(statusCode, headers, responseBytes);
        callback.onResult(true, resultJson, null);
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        if (progressCallback != null) {
            progressCallback.onProgress(bytesWritten, totalSize);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
