/*
 * Opens a row's popup menu from its menu button, inflating today_menu through the hosting
 * activity. That activity must be a TodayAllRecordActivity, or the cast throws. Menu choices go to
 * a DeleteMenuItemListener that carries this row's position.
 */
package com.quavoto.baby.bean;

import android.view.View;
import android.widget.PopupMenu;

import com.quavoto.baby.R;
import com.quavoto.baby.activitys.TodayAllRecordActivity;

class ItemMenuListener implements View.OnClickListener {
    final DateRecordAdapter adapter;
    final int position;

    ItemMenuListener(DateRecordAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PopupMenu popup = new PopupMenu(v.getContext(),v);

        ((TodayAllRecordActivity)adapter.panel.context).getMenuInflater().inflate(R.menu.today_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new DeleteMenuItemListener(this));
        popup.show();

    }
}
