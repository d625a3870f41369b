/*
 * Turns each request's progress into overall upload progress. It adds the bytes of finished
 * requests (sentSize) to the current request's progress and reports the sum through the owner's
 * ByteProgressCallback. A request's size joins sentSize once its progress equals its total.
 * Nothing happens, not even the sentSize update, when the owner has no progressCallback.
 */
package com.quavoto.baby.library.api.c;

import com.quavoto.baby.library.api.b.ProgressCallback;

class ProgressForwarder implements ProgressCallback
{
    final ChunkUploader owner;

    ProgressForwarder(ChunkUploader owner) {
        this.owner = owner;
    }

    public void onProgress(int progressedSize, int requestSize) {
        if (owner.progressCallback != null) {
            int current = owner.sentSize + progressedSize;
            if (current > owner.totalSize) {
                // An overshoot is capped 1000 bytes short of the total: with totalSize 5000,
                // sentSize 4500 and 800 progressed, 5300 becomes 4000. Small totals floor at 0.
                current = (int) (owner.totalSize - 1000L);
                if (current < 0) {
                    current = 0;
                }
            }

            owner.progressCallback.onByteProgress(current, owner.totalSize);
            if (requestSize == progressedSize) {
                owner.sentSize += requestSize;
            }
        }
    }
}
