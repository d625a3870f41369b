/*
 * Handles the response of the upload status request. It stores save_token and token_secret on the
 * owner and turns the status array into owner.blocks through parseStatus. It then starts the merge
 * step when there are no blocks, or otherwise uploads block 0. A failed request passes its error
 * straight on. Any exception while parsing, such as invalid JSON or a missing status array,
 * becomes an errorJson with code 50000 and the exception message.
 */
package com.quavoto.baby.library.api.c;

import com.quavoto.baby.library.api.a.ResponseJson;
import com.quavoto.baby.library.api.b.ResultCallback;

import org.json.JSONArray;
import org.json.JSONObject;

class StatusCallback implements ResultCallback
{
    final ChunkUploader owner;

    StatusCallback(ChunkUploader owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success, String apiResult, String errorJson) {
        if (!success) {
            owner.resultCallback.onResult(false, null, errorJson);
        } else {
            try {
                JSONObject sessionResultJson = new JSONObject(apiResult);
                // optString yields an empty string when a key is absent, so missing tokens do not
                // throw.
                owner.saveToken = sessionResultJson.optString("save_token");
                owner.tokenSecret = sessionResultJson.optString("token_secret");
                // getJSONArray throws when status is absent or not an array, which ends in the
                // catch below.
                JSONArray statusJsonArray = sessionResultJson.getJSONArray("status");
                owner.blocks = owner.parseStatus(statusJsonArray);
                if (owner.blocks.length == 0) {
                    owner.nextStep("MERGE_REQUESt", -1);
                } else if (owner.blocks.length != 0) {
                    owner.nextStep("BLOCK_UPLOAD", 0);
                }
            } catch (Exception e) {
                errorJson = ResponseJson.errorJson(50000, e.getMessage());
                owner.resultCallback.onResult(false, null, errorJson);
                e.printStackTrace();
            }
        }
    }
}
