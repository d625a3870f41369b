/*
 * Routes away from the splash screen: a first run goes to HelperActivity and any later run goes to
 * MainActivity, each through openActivityAndFinish.
 */
package com.quavoto.baby.activitys;

import com.quavoto.baby.config.AppConfig;

final class SnapRouteTask implements Runnable {
    private final SnapActivity activity;
    SnapRouteTask(SnapActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {

        if(AppConfig.getInstance().isFirstRun(activity)){
            activity.openActivityAndFinish(HelperActivity.class, true);
        }else {
            activity.openActivityAndFinish(MainActivity.class, true);
        }
    }
}
