/*
 * Applies a successful profile save from BabyInfoActivity. On status "0" it copies the edited
 * name, the "yyyy-MM-dd" birthday string and the sex into babyInfo, then replaces the locally
 * stored copy. It then leaves edit mode and marks the data as modified. Other statuses show the
 * server's non-blank message, and an unparseable reply shows the generic server error.
 */
package com.quavoto.baby.activitys;

import com.lidroid.xutils.exception.HttpException;
import com.quavoto.baby.core.DbHelper;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.response.StatusResponse;
import com.quavoto.baby.response.UserAndBabyInfoResponse;
import com.quavoto.baby.util.AlertUtil;
import com.quavoto.baby.util.GsonUtil;

class BabyInfoSaveCallback implements HttpDialog.ResponseCallback {
    final BabyInfoActivity activity;
    BabyInfoSaveCallback(BabyInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        StatusResponse response = GsonUtil.fromJson(content, StatusResponse.class);
        if (response != null) {
            if ("0".equals(response.getStatus())) {
                activity.babyInfo.setBabyname(activity.nameEdit.getText().toString());
                activity.babyInfo.setBabybirthday(activity.birthday);
                // sex is concatenated with an empty string so it is stored as text.
                activity.babyInfo.setBabysex(activity.sex + "");
                // The delete runs before the save so that the freshly saved babyInfo is not
                // removed together with the old rows.
                DbHelper.deleteAll(activity, UserAndBabyInfoResponse.class);
                DbHelper.save(activity, activity.babyInfo);
                // Both flags are set before updateEditState is called so the redrawn views see the
                // new state.
                activity.editable = false;
                activity.modified = true;
                activity.updateEditState();
            } else {
                if (org.apache.commons.lang.StringUtils.isNotBlank(response.getErrmsg())) {
                    AlertUtil.showMessageDialog(activity, response.getErrmsg());
                }
            }
        } else {
            AlertUtil.showMessageDialog(activity, PrefKeys.serverErrorMessage);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {

    }
}
