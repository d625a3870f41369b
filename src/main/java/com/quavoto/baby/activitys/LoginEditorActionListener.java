/*
 * Submits the login form when the keyboard's send action fires and checkInput() passes; other
 * editor actions are ignored.
 */
package com.quavoto.baby.activitys;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class LoginEditorActionListener implements TextView.OnEditorActionListener {
    private final LoginActivity activity;
    LoginEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            if (activity.checkInput()) {
                activity.login();
            }
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
