/*
 * Maps taps on the six-cell record grid to the matching entry screen once the login and baby
 * checks pass.
 */
package com.quavoto.baby.fragment;

import android.view.View;
import android.widget.AdapterView;

class RecordItemClickListener implements AdapterView.OnItemClickListener {
    final RecordFragment fragment;

    RecordItemClickListener(RecordFragment recordFragment) {
        fragment = recordFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When the check fails, it has already opened the login or baby screen, so nothing more
        // runs.
        if (fragment.isLoginAndBabyReady())
            switch (position) {
                // Positions 0 to 5 follow the order in which lazyLoad adds items, so reordering
                // one requires reordering the other. Any other position does nothing.
                case 0:
                    fragment.openMilkRecord();
                    break;
                case 1:
                    fragment.openFoodRecord();
                    break;
                case 2:
                    fragment.openWcRecord();
                    break;
                case 3:
                    fragment.openBathRecord();
                    break;
                case 4:
                    fragment.openSleepRecord();
                    break;
                case 5:
                    fragment.openActivityRecord();
                    break;
            }
    }
}
