/*
 * Chains block uploads for ChunkUploader. A failure passes errorJson to the owner's resultCallback
 * and stops the chain. A successful block moves to the next index, and success on the last block
 * moves to the merge step with index -1.
 */
package com.quavoto.baby.library.api.c;

import com.quavoto.baby.library.api.b.ResultCallback;

class BlockCallback implements ResultCallback
{
    final ChunkUploader owner;
    final int index;

    BlockCallback(ChunkUploader owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    public void onResult(boolean success, String apiResult, String errorJson) {
        if (!success) {
            owner.resultCallback.onResult(false, null, errorJson);
        } else if (index == owner.blocks.length - 1) {
            owner.nextStep("MERGE_REQUESt", -1);
        } else {
            owner.nextStep("BLOCK_UPLOAD", index + 1);
        }
    }
}
