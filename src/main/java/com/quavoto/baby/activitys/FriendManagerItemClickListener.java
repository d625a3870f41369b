/*
 * Opens the permission dialog for a tapped friend only when the list holds more than one entry and
 * the session's user-and-baby info marks the user as guardian with "1". Any other tap does
 * nothing.
 */
package com.quavoto.baby.activitys;

import android.view.View;
import android.widget.AdapterView;

import com.quavoto.baby.core.AppSession;

class FriendManagerItemClickListener implements AdapterView.OnItemClickListener {

    final FriendManagerActivity activity;

    FriendManagerItemClickListener(FriendManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.attentions.size() > 1 && "1".equals(AppSession.getInstance().getUserAndBabyInfo().getUserifguardian())) {
            activity.showPermissionDialog(position);
        }
    }

}
