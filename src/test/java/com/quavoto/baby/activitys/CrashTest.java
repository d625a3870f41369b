/*
 * Builds the crash screen from an Intent shaped like the one CustomActivityOnCrash sends, with a
 * stack trace in the library's extra. The test checks that the screen shows a fixed apology, that
 * a long press opens a dialog holding the trace, and that the finish button closes it.
 */
package com.quavoto.baby.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quavoto.baby.R;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The crash screen, opened as CustomActivityOnCrash opens it (its restart ends the process, so it is left out).
 */
@RunWith(RobolectricTestRunner.class)
public class CrashTest {

    @Test
    public void crashScreenShowsDetailsOnLongPressAndCloses() {
        // The library must already have ErrActivity set as its error screen when the app starts,
        // before any crash.
        assertEquals(ErrActivity.class, CustomActivityOnCrash.getErrorActivityClass());
        Intent crash = new Intent(RuntimeEnvironment.getApplication(), ErrActivity.class)
                .putExtra("cat.ereza.customactivityoncrash.EXTRA_STACK_TRACE", "java.lang.IllegalStateException: boom");
        ErrActivity err = Robolectric.buildActivity(ErrActivity.class, crash).setup().get();
        TextView content = (TextView) err.findViewById(R.id.err_content);
        assertEquals("很抱歉,程序出现异常", content.getText().toString());
        content.performLongClick();
        // Runs the main-thread work the long press posted, so that the details dialog exists.
        ShadowLooper.idleMainLooper();
        MaterialDialog details = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(details.getContentView().getText().toString().contains("IllegalStateException: boom"));
        err.findViewById(R.id.btn_finish).performClick();
        assertTrue(err.isFinishing());
    }
}
