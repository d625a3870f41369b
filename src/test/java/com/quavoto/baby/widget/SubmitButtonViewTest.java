/*
 * Checks that a SubmitButtonView built in code with true as its second argument reports the
 * default background color #197fef.
 */
package com.quavoto.baby.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SubmitButtonViewTest {

    @Test
    public void aButtonMadeInCodeTakesTheDefaultBlue() {
        SubmitButtonView button = new SubmitButtonView(RuntimeEnvironment.getApplication(), true);
        assertEquals(Color.parseColor("#197fef"), button.getBackgroundColor());
    }
}
