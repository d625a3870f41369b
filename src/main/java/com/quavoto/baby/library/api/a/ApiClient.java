/*
 * Sends multipart POST requests through one static AsyncHttpClient shared by every instance, and
 * hands each response to a JsonResponseHandler that reports JSON strings to a ResultCallback.
 * Because the client is shared, each new ApiClient resets the timeouts to 60 seconds and allows up
 * to 3 redirects, overriding any values set earlier through the setters.
 */
package com.quavoto.baby.library.api.a;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.quavoto.baby.library.api.b.ProgressCallback;
import com.quavoto.baby.library.api.b.ResultCallback;

import java.io.ByteArrayInputStream;

public class ApiClient{
    private static AsyncHttpClient httpClient = new AsyncHttpClient();
    public ApiClient(){
        httpClient.setConnectTimeout(60 * 1000);
        httpClient.setResponseTimeout(60 * 1000);
        httpClient.setEnableRedirects(true);
        httpClient.getHttpClient().getParams().setParameter("http.protocol.max-redirects", 3);
    }

    public void setConnectTimeout(int seconds){
        // Seconds become milliseconds, so 30 becomes 30000.
        httpClient.setConnectTimeout(seconds * 1000);
    }

    public void setSocketTimeout(int seconds){
        httpClient.setResponseTimeout(seconds * 1000);
    }

    public void post(String url, RequestParams params, ProgressCallback progressCallback, ResultCallback callback) {
        JsonResponseHandler handler = new JsonResponseHandler(callback, progressCallback);
        httpClient.post(url, params, handler);
    }

    public void uploadFile(String uploadURL, UploadData fileData, ProgressCallback progressCallback, final ResultCallback callback) {
        // The headers map becomes form fields of the request, not HTTP headers.
        RequestParams params = new RequestParams(fileData.headers);
        // The bytes go out as a form part named file, carrying fileName as its file name.
        params.put("file", new ByteArrayInputStream(fileData.data), fileData.fileName);
        JsonResponseHandler handler = new JsonResponseHandler(callback, progressCallback);
        httpClient.post(uploadURL, params, handler);
    }
}
