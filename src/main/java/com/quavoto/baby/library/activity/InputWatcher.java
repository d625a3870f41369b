/*
 * Keeps the activity's send button in step with the input box. After every edit, the button is
 * enabled only when the box holds at least one character, and its text color switches between
 * opaque white and a fixed disabled color.
 */
package com.quavoto.baby.library.activity;

import android.text.Editable;
import android.text.TextWatcher;

class InputWatcher implements TextWatcher {
    final UMengFeedbackActivity activity;

    InputWatcher(UMengFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String currentText = s.toString();
        boolean enabled = !currentText.isEmpty();
        activity.sendButton.setEnabled(enabled);
        activity.sendButton.setTextColor(enabled ? 0xFFFFFFFF : 0xFFA1A2A5);
    }
}
