/*
 * Retry handler shown after the friend-list request fails in transport; it calls loadFriends
 * again.
 */
package com.quavoto.baby.activitys;

import android.view.View;

class FriendManagerFailureRetryListener implements View.OnClickListener {

    final FriendManagerListCallback owner;

    FriendManagerFailureRetryListener(FriendManagerListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.loadFriends();
    }

}
