/*
 * Builds the group in code: each addItem appends a horizontal row, with a divider first when the
 * group already has children, and endGroup appends a closing divider. All sizes are dp values
 * scaled by the density read once in the constructor.
 */
package com.quavoto.baby.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One group of a settings list: rows of icon, title and value, split by thin lines, on white.
 * A tap on a row runs its item's listener.
 */
public class IOSettingLayout extends LinearLayout {

    /**
     * What one row shows and the listener its tap runs; the listener is set on the whole row.
     */
    public static class SettingItem {
        final String title;
        final int iconRes;
        final String value;
        final View.OnClickListener listener;

        public SettingItem(String title, int iconRes, String value, View.OnClickListener listener) {
            this.title = title;
            this.iconRes = iconRes;
            this.value = value;
            this.listener = listener;
        }
    }

    private final float density;

    public IOSettingLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        density = getResources().getDisplayMetrics().density;
    }

    public void addItem(SettingItem item) {
        // The first row gets no divider above it; every later one does.
        if (getChildCount() > 0) {
            addLine();
        }
        // 12 dp of padding, for example 24 px at density 2.
        int padding = (int) (12 * density);
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding, padding);

        ImageView icon = new ImageView(getContext());
        icon.setImageResource(item.iconRes);
        row.addView(icon, new LayoutParams((int) (24 * density), (int) (24 * density)));

        TextView title = new TextView(getContext());
        title.setText(item.title);
        title.setTextColor(Color.BLACK);
        title.setPadding(padding, 0, padding, 0);
        // Width 0 with weight 1 gives the title all the space left after the icon and the value,
        // which pushes the value to the right edge.
        row.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TextView value = new TextView(getContext());
        value.setText(item.value);
        value.setTextColor(Color.GRAY);
        row.addView(value, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        row.setOnClickListener(item.listener);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Closes the group with a line under its last row.
     */
    public void endGroup() {
        addLine();
    }

    private void addLine() {
        View line = new View(getContext());
        line.setBackgroundColor(Color.LTGRAY);
        // Half a dp, but at least 1 px: density 1 gives 0, which is raised to 1; density 3 gives
        // 1; density 4 gives 2.
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, (int) (density / 2))));
    }
}
