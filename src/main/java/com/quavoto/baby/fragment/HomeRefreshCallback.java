/*
 * Reloads the home baby info after an AppSession callback only when the callback reports success;
 * a false result leaves the screen as it is.
 */
package com.quavoto.baby.fragment;

import com.quavoto.baby.core.AppSession;

class HomeRefreshCallback implements AppSession.Callback {
    final HomeFragment fragment;

    HomeRefreshCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            fragment.refreshBabyInfo();
        }
    }
}
