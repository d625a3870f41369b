/*
 * Routes a tap on a home top page to its record screen by pageIndex, from 0 for feeding to 5 for
 * activity; any other index does nothing. Login and a baby session are checked first, and a failed
 * check opens the login or baby screen instead.
 */
package com.quavoto.baby.fragment;

import android.view.View;

class TopItemClickListener implements View.OnClickListener {
    final HomeTopItemFragment fragment;

    TopItemClickListener(HomeTopItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!fragment.checkLoginAndBaby()) return;
        switch (fragment.pageIndex) {
            case 0:
                fragment.openFeedingRecord();
                break;
            case 1:
                fragment.openSolidFoodRecord();
                break;
            case 2:
                fragment.openToiletRecord();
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
