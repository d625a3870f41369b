/*
 * Handles a popup choice for an alarm row. action_delect asks the activity to delete the alarm at
 * the captured position, and returning false reports the click as not consumed.
 */
package com.quavoto.baby.activitys;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.quavoto.baby.R;

class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final ItemMenuClickListener host;

    MenuItemClickListener(ItemMenuClickListener host) {
        this.host = host;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_delect:
                host.adapter.activity.deleteAlarm(host.position);
                break;
        }
        return false;
    }
}
