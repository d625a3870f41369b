/*
 * Handles the server reply to creating a baby. A null parse shows the generic server error. Status
 * "0" stores the returned baby id on the activity and in preferences, closes the other activities
 * through ActivityStack, and opens MainActivity. Other statuses show the error message in a
 * snackbar, and a transport failure shows its message in a dialog.
 */
package com.quavoto.baby.activitys;

import com.lidroid.xutils.exception.HttpException;
import com.quavoto.baby.base.ActivityStack;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.response.AddBabyResponse;
import com.quavoto.baby.util.AlertUtil;
import com.quavoto.baby.util.GsonUtil;
import com.quavoto.baby.util.PrefsUtil;

class CreateBabyResponseCallback implements HttpDialog.ResponseCallback {

    final CreateBabyActivity activity;

    CreateBabyResponseCallback(CreateBabyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseInfo) {
        AddBabyResponse response = GsonUtil.fromJson(responseInfo, AddBabyResponse.class);
        if (response == null) {
            AlertUtil.showMessageDialog(activity, PrefKeys.serverErrorMessage);
            return;
        }
        if ("0".equals(response.getStatus())) {
            activity.babyId = response.getBabyid();
            // The id is persisted before any navigation happens, so it is already saved when the
            // next screen opens.
            PrefsUtil.putString(activity, PrefKeys.babyIdKey, activity.babyId);
            ActivityStack.finishAllExcept(activity);
            activity.openActivity(MainActivity.class);
        } else {
            activity.showSnackbar(response.getErrmsg());
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        AlertUtil.showMessageDialog(activity, msg);
    }

}
