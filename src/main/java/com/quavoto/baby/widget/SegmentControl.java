/*
 * setText rebuilds one weighted TextView per text, with this control as each one's click listener.
 * refreshSegments then fills the segment at selectedIndex with the theme colour and inverts the
 * rest. The index survives a rebuild if it still fits.
 */
package com.quavoto.baby.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoto.baby.R;
import com.quavoto.baby.util.ColorUtil;

/**
 * A row of equal segments, one selected (filled with the theme colour). A tap selects its segment
 * and reports the index.
 */
public class SegmentControl extends LinearLayout implements View.OnClickListener {

    public interface OnSegmentSelectedListener {
        void onSegmentSelected(int index);
    }

    /**
     * An index into the current children; it is 0 until set.
     */
    private int selectedIndex;
    private OnSegmentSelectedListener listener;

    public SegmentControl(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setText(String... texts) {
        removeAllViews();
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (String text : texts) {
            TextView segment = new TextView(getContext());
            segment.setText(text);
            segment.setGravity(Gravity.CENTER);
            segment.setPadding(padding, padding, padding, padding);
            segment.setOnClickListener(this);
            addView(segment, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // An index past the new list resets to 0: index 2 with two texts becomes 0.
        if (selectedIndex >= texts.length) {
            selectedIndex = 0;
        }
        refreshSegments();
    }

    public void setSelectedIndex(int index) {
        // There is no range check here; an index outside the children paints every segment as
        // unselected.
        selectedIndex = index;
        refreshSegments();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnSegmentControlClickListener(OnSegmentSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The index is updated and repainted before the listener runs, so getSelectedIndex already
        // returns the tapped segment. A tap on the selected segment reports it again.
        setSelectedIndex(indexOfChild(v));
        if (listener != null) {
            listener.onSegmentSelected(selectedIndex);
        }
    }

    private void refreshSegments() {
        int themeColor = ColorUtil.getColor(getContext(), R.color.theme_color);
        for (int i = 0; i < getChildCount(); i++) {
            TextView segment = (TextView) getChildAt(i);
            // The selected segment gets a theme background and white text; the others get a white
            // background and theme text.
            boolean selected = i == selectedIndex;
            segment.setBackgroundColor(selected ? themeColor : Color.WHITE);
            segment.setTextColor(selected ? Color.WHITE : themeColor);
        }
    }
}
