/*
 * Key listener for the feedback input box: Enter calls UMengFeedbackActivity.sendMessage and
 * consumes the event, while other keys return false and reach the EditText.
 */
package com.quavoto.baby.library.activity;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {
    final UMengFeedbackActivity activity;

    EnterKeyListener(UMengFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only ACTION_DOWN counts, so one press sends once rather than on both down and up.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.sendMessage();
            handled = true;
        }
        return handled;
    }
}
