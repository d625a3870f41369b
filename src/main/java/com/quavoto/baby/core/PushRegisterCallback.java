/*
 * Receives the push registration result and saves the session push agent's registration id under
 * registrationIdKey, instead of using the argument s; fetchUserAndBabyInfo later sends it as the
 * token.
 */
package com.quavoto.baby.core;

import com.quavoto.baby.util.PrefsUtil;
import com.umeng.message.IUmengRegisterCallback;

class PushRegisterCallback implements IUmengRegisterCallback {
    final AppSession session;

    PushRegisterCallback(AppSession session) {
        this.session = session;
    }

    @Override
    public void onRegistered(String s) {
        PrefsUtil.putString(this.session.getContext(), PrefKeys.registrationIdKey, this.session.pushAgent.getRegistrationId());
    }
}
