/*
 * Forwards a tap on a DatePageFragment's text to its notifySelected, leaving the choice of
 * selected page to the host activity.
 */
package com.quavoto.baby.fragment;

import android.view.View;

class DatePageClickListener implements View.OnClickListener {


    final DatePageFragment fragment;

    DatePageClickListener(DatePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.notifySelected();
    }
}
