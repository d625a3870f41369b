/*
 * Shows a popup menu anchored on a row's "more" icon, fills it from the photo_menu resource, and
 * sends item clicks to DeleteMenuItemListener, which reads this listener's adapter and position.
 */
package com.quavoto.baby.activitys;

import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

import com.quavoto.baby.R;

class MoreClickListener implements View.OnClickListener {

    final BabyFirstAdapter adapter;
    /**
     * Row index at bind time, passed on unchanged to the activity's deleteRecord.
     */
    final int position;

    MoreClickListener(BabyFirstAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        PopupMenu popup = new PopupMenu(view.getContext(), view);
        MenuInflater inflater = this.adapter.activity.getMenuInflater();
        inflater.inflate(R.menu.photo_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new DeleteMenuItemListener(this));
        popup.show();
    }
}
