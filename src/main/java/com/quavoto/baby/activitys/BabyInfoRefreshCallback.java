/*
 * When the session reports success, copies its current user-and-baby info into BabyInfoActivity
 * and redraws the fields; a failed refresh leaves the screen unchanged.
 */
package com.quavoto.baby.activitys;

import com.quavoto.baby.core.AppSession;

class BabyInfoRefreshCallback implements AppSession.Callback {
    final BabyInfoActivity activity;
    BabyInfoRefreshCallback(BabyInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            activity.babyInfo = AppSession.getInstance().getUserAndBabyInfo();
            activity.fillData();
        }
    }
}
