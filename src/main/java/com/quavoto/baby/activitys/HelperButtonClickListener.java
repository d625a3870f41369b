/*
 * Ends the helper screen when a view whose id is 2 is clicked; clicks on any other id are ignored.
 */
package com.quavoto.baby.activitys;

import android.view.View;

import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.util.PrefsUtil;

final class HelperButtonClickListener implements View.OnClickListener {
    private final HelperActivity activity;
    HelperButtonClickListener(HelperActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2:
                // The flag is written first so it is stored before MainActivity opens and this
                // screen finishes.
                PrefsUtil.putBoolean(activity,PrefKeys.firstOpenKey,true);
                activity.openActivityAndFinish(MainActivity.class,true);
                break;
        }
    }
}
