/*
 * Parses a response body into BaseResponse and, when its status is "0", deletes the stored
 * BaseResponse rows through DbHelper and then saves the new one. Any other status may show the
 * server's message. A body that parses to null shows a generic server error, and failed requests
 * are ignored.
 */
package com.quavoto.baby.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.quavoto.baby.core.DbHelper;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.response.BaseResponse;
import com.quavoto.baby.util.AlertUtil;
import com.quavoto.baby.util.GsonUtil;

import org.apache.commons.lang.StringUtils;

class BaseResponseCallback implements HttpDialog.ResponseCallback {
    final HomeFragment fragment;

    BaseResponseCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String body) {
        BaseResponse data = GsonUtil.fromJson(body, BaseResponse.class);
        if (data != null) {
            if ("0".equals(data.getStatus())) {
                // Deleting before saving drops earlier stored responses, so the freshly parsed one
                // takes their place instead of adding to them.
                DbHelper.deleteAll(fragment.getActivity(), BaseResponse.class);
                DbHelper.save(fragment.getContext(), data);
            } else {
                // The server error message is shown only when isNotBlank accepts it. Otherwise the
                // non-"0" status passes silently.
                if (StringUtils.isNotBlank(data.getErrmsg())) {
                    AlertUtil.showMessageDialog(fragment.getActivity(), data.getErrmsg());
                }
            }
        } else {
            // This branch is reached when GsonUtil.fromJson returns null, which is treated as a
            // malformed body.
            AlertUtil.showMessageDialog(fragment.getActivity(), PrefKeys.serverErrorMessage);
        }
    }

    /**
     * A request failure produces no dialog and no state change.
     */
    @Override
    public void onFailure(HttpException error, String message) {
    }
}
