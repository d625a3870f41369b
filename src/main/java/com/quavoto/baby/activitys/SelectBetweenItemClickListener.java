/*
 * Returns the tapped preset relation name to the caller, as the "title" extra with result code
 * 200.
 */
package com.quavoto.baby.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class SelectBetweenItemClickListener implements AdapterView.OnItemClickListener {
    private final SelectBetweenActivity activity;
    SelectBetweenItemClickListener(SelectBetweenActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes relationNames, so the list must be built from that array in the
        // same order.
        String item = activity.relationNames[position];
        Intent intent = new Intent();
        intent.putExtra("title", item);
        activity.setResult(200, intent);
        activity.finish();
    }
}
