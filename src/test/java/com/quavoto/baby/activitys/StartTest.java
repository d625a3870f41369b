package com.quavoto.baby.activitys;

import static com.quavoto.baby.TestSupport.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.quavoto.baby.R;
import com.quavoto.baby.core.ApiUrls;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.util.PrefsUtil;

import org.apache.commons.lang.StringUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The app's start: splash, guide and main tabs, on the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        reset();
    }

    @Test
    public void firstRunShowsTheGuideThenMain() throws Exception {
        SnapActivity snap = Robolectric.buildActivity(SnapActivity.class).setup().get();
        assertTrue(StringUtils.isNotBlank(PrefsUtil.getString2(snap, PrefKeys.registrationIdKey)));
        waitFor(() -> StringUtils.isNotBlank(ApiUrls.newsUrl()));
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        Intent guide = next();
        assertEquals(HelperActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(snap.isFinishing());

        HelperActivity helper = Robolectric.buildActivity(HelperActivity.class, guide).setup().get();
        ViewPager pager = (ViewPager) helper.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.findViewById(0).performClick();
        assertNull(next());
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        pager.findViewById(2).performClick();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(PrefsUtil.getBoolean2(helper, PrefKeys.firstOpenKey));
    }

    @Test
    public void mainWithoutBabyAsksForLoginAndBackLeavesForHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.id_indicator_three).performClick();
        assertEquals(2, main.viewPager.getCurrentItem());
        main.findViewById(R.id.id_indicator_four).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(2, main.viewPager.getCurrentItem());
        main.onBackPressed();
        Intent home = next();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
    }
}
