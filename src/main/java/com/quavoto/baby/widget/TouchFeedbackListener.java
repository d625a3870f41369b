package com.quavoto.baby.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dims the view while a finger is down on it. The touch is not consumed, so clicks still fire.
 */
public class TouchFeedbackListener implements View.OnTouchListener {
    private final View view;

    public TouchFeedbackListener(View view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.setAlpha(0.6f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setAlpha(1f);
                break;
        }
        return false;
    }
}
