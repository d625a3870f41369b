/*
 * Receives a request outcome as a success flag plus data or error JSON.
 */
package com.quavoto.baby.library.api.b;

public interface JsonResultCallback {
    void onJsonResult(boolean success, String dataJson, String errorJson);
}
