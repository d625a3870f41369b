// Stand-in for xUtils 2's ResponseInfo (not served by any registry): the outcome of a successful request.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public final int statusCode;
    public final String contentType;
    public final T result;

    public ResponseInfo(int statusCode, String contentType, T result) {
        this.statusCode = statusCode;
        this.contentType = contentType;
        this.result = result;
    }
}
