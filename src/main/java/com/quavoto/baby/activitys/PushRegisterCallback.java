/*
 * When push registration succeeds, stores the registration id in preferences and logs the value
 * read back from them.
 */
package com.quavoto.baby.activitys;

import com.lidroid.xutils.util.LogUtils;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.util.PrefsUtil;
import com.umeng.message.IUmengRegisterCallback;

final class PushRegisterCallback implements IUmengRegisterCallback {

    private final SnapActivity activity;
    PushRegisterCallback(SnapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRegistered(String registrationId) {
        // The id is read from the activity's pushAgent rather than taken from the callback
        // argument.
        PrefsUtil.putString(activity, PrefKeys.registrationIdKey, activity.pushAgent.getRegistrationId());
        LogUtils.e(PrefsUtil.getString(activity, PrefKeys.registrationIdKey));
    }
}
