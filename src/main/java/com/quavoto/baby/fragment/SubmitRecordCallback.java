/*
 * Handles the reply to AddRecordFragment's record post. Status "0" sets result code 200, the code
 * RecordFragment.onActivityResult treats as a refresh, and closes the activity. Any other status
 * shows the server's errmsg in a dialog when it is non-blank.
 */
package com.quavoto.baby.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.response.StatusResponse;
import com.quavoto.baby.util.AlertUtil;
import com.quavoto.baby.util.GsonUtil;

import org.apache.commons.lang.StringUtils;

class SubmitRecordCallback implements HttpDialog.ResponseCallback {
    final AddRecordFragment fragment;

    SubmitRecordCallback(AddRecordFragment addRecordFragment) {
        fragment = addRecordFragment;
    }

    @Override
    public void onSuccess(String resultJson) {
        StatusResponse response = GsonUtil.fromJson(resultJson, StatusResponse.class);
        // A reply that parses to null does nothing; onFailure is also empty, so network errors
        // leave the screen open with no message.
        if (response != null) {
            if ("0".equals(response.getStatus())) {
                fragment.getActivity().setResult(200);
                fragment.getActivity().finish();
            } else {
                if (StringUtils.isNotBlank(response.getErrmsg())) {
                    AlertUtil.showMessageDialog(fragment.getActivity(), response.getErrmsg());
                }
            }
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {

    }
}
