/*
 * Builds a three-segment SegmentControl in code and checks that a tap moves the selection, reports
 * its index to the listener, and turns the selected text white and the others #2EAB9D.
 */
package com.quavoto.baby.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SegmentControlTest {

    /**
     * Stays -1 until the listener runs, so a value of 2 can only come from the tap.
     */
    private int reported = -1;

    @Test
    public void tapSelectsAndReportsItsSegment() {
        SegmentControl control = new SegmentControl(RuntimeEnvironment.getApplication());
        control.setText("拉尿", "拉粑粑", "其他");
        control.setSelectedIndex(1);
        control.setOnSegmentControlClickListener(new SegmentControl.OnSegmentSelectedListener() {
            @Override
            public void onSegmentSelected(int index) {
                reported = index;
            }
        });
        assertEquals(1, control.getSelectedIndex());
        // The control's children are the segment TextViews in order, so child 1 is the one
        // selected above.
        assertEquals(Color.WHITE, ((TextView) control.getChildAt(1)).getCurrentTextColor());

        control.getChildAt(2).performClick();
        assertEquals(2, control.getSelectedIndex());
        assertEquals(2, reported);
        assertEquals(Color.WHITE, ((TextView) control.getChildAt(2)).getCurrentTextColor());
        assertEquals(Color.parseColor("#2EAB9D"), ((TextView) control.getChildAt(1)).getCurrentTextColor());
    }
}
