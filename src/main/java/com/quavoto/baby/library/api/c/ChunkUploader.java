/*
 * Uploads a file to one url as a series of signed block uploads followed by a merge request,
 * reading each block from disk only when it is about to be sent. parseStatus turns the server's
 * per-block status array into the indexes still pending. nextStep takes a position in blocks and
 * either uploads the block stored there or posts the merge request. Every request carries the same
 * two signed fields, built from save_token, an expiration and, for blocks, block_index. saveToken,
 * tokenSecret and blocks must be set before nextStep runs.
 */
package com.quavoto.baby.library.api.c;

import com.quavoto.baby.library.api.a.ApiClient;
import com.quavoto.baby.library.api.a.ResponseJson;
import com.quavoto.baby.library.api.a.UploadData;
import com.quavoto.baby.library.api.b.ByteProgressCallback;
import com.quavoto.baby.library.api.b.ResultCallback;
import com.quavoto.baby.library.api.utils.UploadSigner;

import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uploads a file in blocks of BLOCK_SIZE bytes, one after another, then asks the server to merge
 * them. StatusCallback, BlockCallback, ProgressForwarder and FinishCallback drive the steps; each
 * request is signed with the session's token secret.
 */
public class ChunkUploader {
    /**
     * Block size in bytes, 102400; a file of 250000 bytes splits into blocks 0 and 1 of 102400
     * bytes each and block 2 of 45200 bytes.
     */
    static final int BLOCK_SIZE = 100 * 1024;

    private final ApiClient apiClient;
    private final String url;
    private final File file;
    final ResultCallback resultCallback;
    final ByteProgressCallback progressCallback;
    /**
     * File length taken once, in the constructor; readBlock sizes the last block from this value,
     * not from the file's length at read time.
     */
    final long totalSize;
    int sentSize;
    /**
     * Pending block numbers as parseStatus returns them; nextStep's index is a position in this
     * array, not a block number.
     */
    int[] blocks;
    /**
     * saveToken goes into every params map that is signed, and tokenSecret is the key the
     * signature is made with.
     */
    String saveToken;
    String tokenSecret;

    public ChunkUploader(ApiClient apiClient, String url, File file, ByteProgressCallback progressCallback,
                         ResultCallback resultCallback) {
        this.apiClient = apiClient;
        this.url = url;
        this.file = file;
        this.progressCallback = progressCallback;
        this.resultCallback = resultCallback;
        this.totalSize = file.length();
    }

    /**
     * "BLOCK_UPLOAD" sends the index-th pending block; "MERGE_REQUESt" asks for the merge.
     */
    void nextStep(String stage, int index) {
        // A fresh map on each call, so a block_index from one step never reaches the merge
        // request.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("save_token", saveToken);
        // Expiration is in Unix seconds, ten minutes after the request is built: at 1000000000 s
        // it is 1000000600.
        params.put("expiration", System.currentTimeMillis() / 1000 + 600);
        if ("BLOCK_UPLOAD".equals(stage)) {
            // With blocks [1, 3] and index 1, block 3 is signed and read.
            params.put("block_index", blocks[index]);
            UploadData data = new UploadData();
            data.headers = signed(params);
            data.fileName = file.getName();
            // Any read failure ends the step here, including a block number past the end of the
            // file that makes the array size negative: the result callback gets false, null and an
            // error json with code 50000, and no request is sent.
            try {
                data.data = readBlock(blocks[index]);
            } catch (Exception e) {
                resultCallback.onResult(false, null, ResponseJson.errorJson(50000, e.getMessage()));
                return;
            }
            // ProgressForwarder and BlockCallback both get this uploader; BlockCallback also gets
            // index, the position of the block just sent.
            apiClient.uploadFile(url, data, new ProgressForwarder(this), new BlockCallback(this, index));
        } else if ("MERGE_REQUESt".equals(stage)) {
            // The merge request sends only the signed fields as form params, with no file part;
            // any other stage value does nothing.
            apiClient.post(url, new RequestParams(signed(params)), null, new FinishCallback(this));
        }
    }

    /**
     * The indexes of the blocks the server still lacks (status 0).
     */
    int[] parseStatus(JSONArray status) throws JSONException {
        // Status [1, 0, 1, 0] gives [1, 3]; an empty array or one with no 0 gives an empty result,
        // and getInt throws JSONException for an entry that is not a number.
        List<Integer> pending = new ArrayList<Integer>();
        for (int i = 0; i < status.length(); i++) {
            if (status.getInt(i) == 0) {
                pending.add(i);
            }
        }
        int[] result = new int[pending.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = pending.get(i);
        }
        return result;
    }

    /**
     * policy and signature come from the same params, so they describe the same values, and
     * UploadSigner sorts the keys, so the order of the puts does not matter.
     */
    private Map<String, String> signed(Map<String, Object> params) {
        Map<String, String> fields = new HashMap<String, String>();
        fields.put("policy", UploadSigner.getPolicy(params));
        fields.put("signature", UploadSigner.getSignature(params, tokenSecret));
        return fields;
    }

    /**
     * Opens the file again for each block; the finally closes it even when the seek or read fails.
     */
    private byte[] readBlock(int block) throws Exception {
        RandomAccessFile in = new RandomAccessFile(file, "r");
        try {
            // The long multiply keeps large block numbers from overflowing int.
            long start = (long) block * BLOCK_SIZE;
            // The last block is shorter: with totalSize 250000, block 2 starts at 204800 and reads
            // min(102400, 45200) = 45200 bytes.
            byte[] bytes = new byte[(int) Math.min(BLOCK_SIZE, totalSize - start)];
            in.seek(start);
            // readFully throws EOFException if fewer bytes are left than asked for, which nextStep
            // reports as a failed step.
            in.readFully(bytes);
            return bytes;
        } finally {
            in.close();
        }
    }
}
