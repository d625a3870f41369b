package com.quavoto.baby.fragment;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Typed text makes the submit text white; emptied text leaves the colour to refreshPhotoState,
 * which greys it only when no photo is picked either.
 */
class ContentTextWatcher implements TextWatcher {
    final AddRecordFragment fragment;

    ContentTextWatcher(AddRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            fragment.submitButton.setTextColor(Color.WHITE);
        } else {
            fragment.refreshPhotoState();
        }
    }
}
