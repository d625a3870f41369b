package com.quavoto.baby.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * A Spinner whose setSelection takes effect on the next pass of the main loop, after pending
 * layout, through SpinnerSelectRunnable.
 */
public class MaterialSpinner extends Spinner {

    public MaterialSpinner(Context context) {
        super(context);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelection(int position) {
        post(new SpinnerSelectRunnable(this, position));
    }

    /**
     * The plain Spinner selection, run by SpinnerSelectRunnable.
     */
    void selectNow(int position) {
        super.setSelection(position);
    }
}
