/*
 * Builds a WeixinTabButton in code, gives it an icon, measures and lays it out at 80 by 100
 * pixels, sets half icon alpha and draws it on a bitmap of that size. With no assertions, the test
 * passes as long as none of these steps throws.
 */
package com.quavoto.baby.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.quavoto.baby.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeixinTabButtonTest {

    @Test
    public void aTabButtonMadeInCodeDraws() {
        WeixinTabButton button = new WeixinTabButton(RuntimeEnvironment.getApplication());
        button.setIcon(R.drawable.icon);
        button.measure(View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        button.layout(0, 0, 80, 100);
        button.setIconAlpha(0.5f);
        button.draw(new Canvas(Bitmap.createBitmap(80, 100, Bitmap.Config.ARGB_8888)));
    }
}
