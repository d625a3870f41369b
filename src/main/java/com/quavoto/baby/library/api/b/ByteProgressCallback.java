/*
 * Receives overall upload progress as byte counts held in long values.
 */
package com.quavoto.baby.library.api.b;

public interface ByteProgressCallback
{
    void onByteProgress(long currentBytes, long totalBytes);
}
