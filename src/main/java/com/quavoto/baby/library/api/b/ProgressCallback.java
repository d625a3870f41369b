/*
 * Receives progress of one request; JsonResponseHandler passes bytes written and total size.
 */
package com.quavoto.baby.library.api.b;

public interface ProgressCallback
{
    void onProgress(int progress, int total);
}
