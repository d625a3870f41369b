/*
 * Handles the server reply to saving a wc record. On status "0" it schedules the alarm, returns
 * result code 200 and closes. Otherwise it shows the server message or a generic server error.
 */
package com.quavoto.baby.activitys;

import com.lidroid.xutils.exception.HttpException;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.response.RecordBabyResponse;
import com.quavoto.baby.util.AlertUtil;
import com.quavoto.baby.util.GsonUtil;

class RecordBabyCallback implements HttpDialog.ResponseCallback {
    final WCRecordActivity activity;

    RecordBabyCallback(WCRecordActivity wcRecordActivity) {
        this.activity = wcRecordActivity;
    }

    @Override
    public void onSuccess(String result) {
        RecordBabyResponse recordBabyResponse = GsonUtil.fromJson(result, RecordBabyResponse.class);
        if (recordBabyResponse != null) {
            if ("0".equals(recordBabyResponse.getStatus())) {
                // The alarm is scheduled only after the server accepts the record, so a rejected
                // save sets no alarm.
                activity.scheduleAlarm();
                activity.setResult(200);
                activity.finish();
            } else {
                // The server message is shown only when isNotBlank accepts it.
                if (org.apache.commons.lang.StringUtils.isNotBlank(recordBabyResponse.getErrmsg())) {
                    AlertUtil.showMessageDialog(activity, recordBabyResponse.getErrmsg());
                }
            }
        } else {
            AlertUtil.showMessageDialog(activity, PrefKeys.serverErrorMessage);
        }
    }

    /**
     * A network failure leaves the screen open and shows nothing.
     */
    @Override
    public void onFailure(HttpException e, String error) {

    }
}
