// Stand-in for xUtils 2's HttpUtils (not served by any registry): real HTTP GET/POST on a background thread, callback on the main looper.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "HttpUtils");
        t.setDaemon(true);
        return t;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String responseTextCharset = "UTF-8";
    private int connectTimeout = 15000;
    private int soTimeout = 15000;

    public HttpUtils configResponseTextCharset(String charSet) {
        if (charSet != null && charSet.length() > 0) {
            responseTextCharset = charSet;
        }
        return this;
    }

    /** Responses are not cached by this stand-in, so every expiry (the app sets 0) behaves the same. */
    public HttpUtils configDefaultHttpCacheExpiry(long expiry) {
        return this;
    }

    public HttpUtils configSoTimeout(int timeout) {
        soTimeout = timeout;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        // Each request is tried once with no retry, unlike xUtils, which retries failed requests
        // by default.
        EXECUTOR.execute(() -> {
            try {
                final ResponseInfo<String> info = execute(method, url, params);
                mainHandler.post(() -> callBack.onSuccess((ResponseInfo<T>) info));
            } catch (final HttpException e) {
                mainHandler.post(() -> callBack.onFailure(e, e.getMessage()));
            }
        });
    }

    private ResponseInfo<String> execute(HttpRequest.HttpMethod method, String url, RequestParams params)
            throws HttpException {
        String query = params == null ? "" : params.encodeQuery();
        String body = params == null ? null : params.encodeBody();
        if (query.length() > 0) {
            url += (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection conn = null;
        boolean connected = false;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method.name());
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(soTimeout);
            conn.setUseCaches(false);
            if (method == HttpRequest.HttpMethod.POST) {
                byte[] bytes = (body == null ? "" : body).getBytes("UTF-8");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                conn.setFixedLengthStreamingMode(bytes.length);
                conn.connect();
                connected = true;
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(bytes);
                }
            } else {
                conn.connect();
                connected = true;
            }
            int code = conn.getResponseCode();
            if (code >= 300) {
                throw new HttpException(code, conn.getResponseMessage());
            }
            String contentType = conn.getContentType();
            String charset = charsetOf(contentType);
            String text;
            try (InputStream in = conn.getInputStream()) {
                text = new String(readAll(in), charset != null ? charset : responseTextCharset);
            }
            return new ResponseInfo<>(code, contentType, text);
        } catch (SocketTimeoutException e) {
            // A connect that times out is named as such, so that callers can tell it from other failures.
            String kind = connected ? "SocketTimeoutException: " : "ConnectTimeoutException: ";
            throw new HttpException(kind + e.getMessage(), e);
        } catch (IOException | RuntimeException e) {
            throw new HttpException(e.toString(), e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String charsetOf(String contentType) {
        if (contentType == null) {
            return null;
        }
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.toLowerCase().startsWith("charset=")) {
                return part.substring(8).replace("\"", "").trim();
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
