/*
 * Posts a whole file as one multipart upload to the url that app config gives for "uploadUrl",
 * together with a policy and signature that the caller has already computed. getParams builds the
 * map to be signed: bucket, save-key and an expiration ten minutes ahead. upload reads the file
 * fully into memory, puts policy and signature in the headers and hands everything to this
 * instance's ApiClient. Timeouts set on the instance apply through that same client.
 */
package com.quavoto.baby.library.api.upload;

import com.quavoto.baby.config.AppConfig;
import com.quavoto.baby.core.AppSession;
import com.quavoto.baby.library.api.a.ApiClient;
import com.quavoto.baby.library.api.a.UploadData;
import com.quavoto.baby.library.api.b.ByteProgressCallback;
import com.quavoto.baby.library.api.b.JsonResultCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads one file to a bucket in a single signed form post: fields "policy" and "signature"
 * (see UploadSigner) and the part "file", sent to the settings' "uploadUrl".
 */
public class FormUploader {
    /**
     * Seconds a signed policy stays valid.
     */
    private static final int EXPIRATION_SECONDS = 600;

    private final String bucket;
    /**
     * Each instance owns its own client, and getInstance builds a new instance on every call, so
     * timeouts set on one instance do not reach another.
     */
    private final ApiClient apiClient = new ApiClient();

    private FormUploader(String bucket) {
        this.bucket = bucket;
    }

    public static FormUploader getInstance(String bucket) {
        return new FormUploader(bucket);
    }

    /**
     * Both timeouts are passed unchanged, in seconds, to this instance's ApiClient.
     */
    public void setConnectTimeout(int seconds) {
        apiClient.setConnectTimeout(seconds);
    }

    public void setReadTimeout(int seconds) {
        apiClient.setSocketTimeout(seconds);
    }

    /**
     * The policy parameters for saving file under savePath.
     */
    public Map<String, Object> getParams(File file, String savePath) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("bucket", bucket);
        params.put("save-key", savePath);
        // Unix seconds plus 600; the value is fixed when getParams runs, so the signature made
        // from it must be used before then.
        params.put("expiration", System.currentTimeMillis() / 1000 + EXPIRATION_SECONDS);
        return params;
    }

    /**
     * Posts the file; progress and the result arrive on the main thread.
     */
    public void upload(String policy, String signature, File file, ByteProgressCallback progressCallback,
                       JsonResultCallback resultCallback) throws IOException {
        UploadData data = new UploadData();
        data.fileName = file.getName();
        // The file is read before anything else, so an IOException leaves upload before any
        // request starts.
        data.data = readFile(file);
        data.headers = new HashMap<String, String>();
        data.headers.put("policy", policy);
        data.headers.put("signature", signature);
        // The url is looked up on every upload, from the session's context.
        String url = AppConfig.getInstance().getProperty(AppSession.getInstance().getContext(), "uploadUrl");
        // Method references adapt the caller's callbacks to the types ApiClient expects.
        apiClient.uploadFile(url, data, progressCallback::onByteProgress, resultCallback::onJsonResult);
    }

    private static byte[] readFile(File file) throws IOException {
        // The array is sized from the length at the time of the call, and the loop below fills it.
        byte[] bytes = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int read = 0;
            // A single read may return fewer bytes than asked for, so reading repeats until the
            // array is full.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                // A negative count means end of stream: reading stops, and any bytes not read stay
                // zero.
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } finally {
            in.close();
        }
        return bytes;
    }
}
