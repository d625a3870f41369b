/*
 * Retry handler shown when the friend-list reply parses to null; it calls the activity's
 * loadFriends to request the list again.
 */
package com.quavoto.baby.activitys;

import android.view.View;

class FriendManagerNullResponseRetryListener implements View.OnClickListener {

    final FriendManagerListCallback owner;

    FriendManagerNullResponseRetryListener(FriendManagerListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.loadFriends();
    }

}
