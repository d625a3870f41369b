/*
 * Receives a request outcome. ApiClient's handlers set exactly one of the two JSON strings and
 * leave the other null.
 */
package com.quavoto.baby.library.api.b;

public interface ResultCallback
{
    void onResult(boolean success,  String resultJson, String errorJson);
}
