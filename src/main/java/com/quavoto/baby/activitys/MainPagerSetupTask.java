/*
 * Attaches the main pager's adapter after raising its offscreen limit to 4, so pages up to four
 * positions away on either side stay alive.
 */
package com.quavoto.baby.activitys;

final class MainPagerSetupTask implements Runnable {
    private final MainActivity activity;
    MainPagerSetupTask(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.viewPager.setOffscreenPageLimit(4);
        activity.viewPager.setAdapter(activity.pagerAdapter);
    }
}
