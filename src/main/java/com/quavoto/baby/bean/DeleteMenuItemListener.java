/*
 * Popup menu handler for one row: choosing the delete item calls deleteRecord on the panel for the
 * position captured by ItemMenuListener. It returns false for every item.
 */
package com.quavoto.baby.bean;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.quavoto.baby.R;

class DeleteMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final ItemMenuListener listener;

    DeleteMenuItemListener(ItemMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if(item.getItemId() == R.id.action_delect)
        {
            listener.adapter.panel.deleteRecord(listener.position);
        }
        return false;
    }
}
