/*
 * Handles a choice in a row's popup menu: when the delete item is picked, it asks the activity to
 * delete the record at the position held by the MoreClickListener that built the menu.
 */
package com.quavoto.baby.activitys;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.quavoto.baby.R;

class DeleteMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    final MoreClickListener parent;

    DeleteMenuItemListener(MoreClickListener parent) {
        this.parent = parent;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_delect) {
            this.parent.adapter.activity.deleteRecord(this.parent.position);
        }
        return false;
    }
}
