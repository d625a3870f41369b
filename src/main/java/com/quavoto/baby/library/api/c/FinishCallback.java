/*
 * Callback for the last request of a ChunkUploader run: passes its result JSON on success, or its
 * error JSON on failure, straight to the owner's resultCallback.
 */
package com.quavoto.baby.library.api.c;

import com.quavoto.baby.library.api.b.ResultCallback;

class FinishCallback implements ResultCallback
{
    final ChunkUploader owner;

    FinishCallback(ChunkUploader owner) {
        this.owner = owner;
    }

    public void onResult(boolean success, String apiResult, String errorJson) {
        if (!success) {
            owner.resultCallback.onResult(false, null, errorJson);
        } else {
            owner.resultCallback.onResult(true, apiResult, null);
        }
    }
}
