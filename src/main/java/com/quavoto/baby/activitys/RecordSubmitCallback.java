/*
 * Handles the reply to submitting a record. Status "0" schedules the alarm, sets result code 200
 * and closes the screen; any other status shows errmsg when it is not blank.
 */
package com.quavoto.baby.activitys;

import com.lidroid.xutils.exception.HttpException;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.response.RecordBabyResponse;
import com.quavoto.baby.util.AlertUtil;
import com.quavoto.baby.util.GsonUtil;

final class RecordSubmitCallback implements HttpDialog.ResponseCallback {
    private final RecordContentActivity activity;
    RecordSubmitCallback(RecordContentActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(String result) {
        RecordBabyResponse response = GsonUtil.fromJson(result, RecordBabyResponse.class);
        if (response != null) {
            if ("0".equals(response.getStatus())) {
                activity.scheduleAlarm();
                // Result 200 is set before finish() so that the opener receives it.
                activity.setResult(200);
                activity.finish();
            } else {
                if(org.apache.commons.lang.StringUtils.isNotBlank(response.getErrmsg())) {
                    AlertUtil.showMessageDialog(activity, response.getErrmsg());
                }
            }
        } else {
            // A reply that could not be parsed shows the generic server error and keeps the screen
            // open.
            AlertUtil.showMessageDialog(activity, PrefKeys.serverErrorMessage);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {

    }
}
