/*
 * Handles the today-summary reply. The parsed RecordTodayResponse is stored on RecordFragment,
 * where openSleepRecord reads it, and is displayed when parsing gives a non-null result.
 */
package com.quavoto.baby.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.response.RecordTodayResponse;
import com.quavoto.baby.util.GsonUtil;

class RecordTodayCallback implements HttpDialog.ResponseCallback {
    final RecordFragment fragment;

    RecordTodayCallback(RecordFragment recordFragment) {
        fragment = recordFragment;
    }

    @Override
    public void onSuccess(String resultJson) {
        // Overwritten even when parsing yields null; a failure leaves the previous value in place.
        fragment.todayResponse = GsonUtil.fromJson(resultJson, RecordTodayResponse.class);
        if (fragment.todayResponse != null) {
            fragment.showTodayCounts(fragment.todayResponse);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {

    }
}
