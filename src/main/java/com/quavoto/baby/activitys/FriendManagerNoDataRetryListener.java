/*
 * Click handler on the empty friend-list placeholder; it calls the activity's loadFriends to
 * request the list again.
 */
package com.quavoto.baby.activitys;

import android.view.View;

class FriendManagerNoDataRetryListener implements View.OnClickListener {

    final FriendManagerListCallback owner;

    FriendManagerNoDataRetryListener(FriendManagerListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.loadFriends();
    }

}
