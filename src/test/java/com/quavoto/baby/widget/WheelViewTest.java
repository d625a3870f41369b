/*
 * Checks WheelView selection in code: a start index past the items selects item 0, and a slow drag
 * up by one row selects the next item with no listener set.
 */
package com.quavoto.baby.widget;

import static org.junit.Assert.assertEquals;

import android.util.TypedValue;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    @Test
    public void selectionFollowsTheShownRowWithoutAListener() {
        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
        // Index 3 is one past the last of the three items.
        wheel.setItems(new String[]{"60ml", "90ml", "120ml"}, 3);
        assertEquals("out of range: the wheel shows and selects item 0", 0, wheel.getSelection());

        // dragged up by one row, slowly, with no listener set
        float row = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, wheel.getResources().getDisplayMetrics());
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 100, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 50, 100 - row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 50, 100 - row, 0));
        // Dragging up one row moves the selection from item 0 to item 1.
        assertEquals(1, wheel.getSelection());
    }
}
