/*
 * Retry handler shown after the friend-list request returns a non-zero status; it calls
 * loadFriends again.
 */
package com.quavoto.baby.activitys;

import android.view.View;

class FriendManagerErrorRetryListener implements View.OnClickListener {

    final FriendManagerListCallback owner;

    FriendManagerErrorRetryListener(FriendManagerListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.loadFriends();
    }

}
