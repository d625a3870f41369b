/*
 * Delete-button handler for one alarm row. It pops up today_menu anchored at the tapped button and
 * passes the row position on through MenuItemClickListener.
 */
package com.quavoto.baby.activitys;

import android.view.View;
import android.widget.PopupMenu;

import com.quavoto.baby.R;

class ItemMenuClickListener implements View.OnClickListener {
    final AlarmListAdapter adapter;
    final int position;

    ItemMenuClickListener(AlarmListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PopupMenu popup = new PopupMenu(v.getContext(), v);
        adapter.activity.getMenuInflater().inflate(R.menu.today_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new MenuItemClickListener(this));
        popup.show();
    }
}
