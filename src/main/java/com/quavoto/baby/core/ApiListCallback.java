/*
 * Stores the endpoint list fetched by AppSession.fetchApiList. On status "0" it removes any stored
 * ApiResponse and saves the new one, after encoding its interfaces map into mapStr, which
 * getApiValue later decodes to look up URLs by name.
 */
package com.quavoto.baby.core;

import com.lidroid.xutils.exception.HttpException;
import com.quavoto.baby.response.ApiResponse;
import com.quavoto.baby.util.GsonUtil;
import com.quavoto.baby.util.NestedStringCodec;

class ApiListCallback implements HttpDialog.ResponseCallback {
    final AppSession session;

    ApiListCallback(AppSession session) {
        this.session = session;
    }

    @Override
    public void onSuccess(String responseString) {
        ApiResponse data = GsonUtil.fromJson(responseString, ApiResponse.class);
        if (data != null && data.getStatus().equals("0")) {
            DbHelper.deleteAll(this.session.getContext(), ApiResponse.class);
            data.setMapStr(NestedStringCodec.encodeMap(data.getInterfacesMap()));
            DbHelper.save(this.session.getContext(), data);
        }
    }

    /**
     * Failures are ignored, so any previously stored endpoint list stays in use.
     */
    @Override
    public void onFailure(HttpException error, String msg) {
    }
}
