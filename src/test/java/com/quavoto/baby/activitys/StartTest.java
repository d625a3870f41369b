/*
 * Checks the app's start under Robolectric: splash, then guide, then main on a first run; the main
 * tabs without a baby; the activity stack on back; URL lookup from the stored API directory; and
 * HttpDialog with a failure reply. setUp calls reset() before each test. Tests read started
 * activities with next() and advance the main looper wherever screens post delayed work.
 */
package com.quavoto.baby.activitys;

import static com.quavoto.baby.TestSupport.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.lidroid.xutils.exception.HttpException;
import com.quavoto.baby.R;
import com.quavoto.baby.base.ActivityStack;
import com.quavoto.baby.core.ApiUrls;
import com.quavoto.baby.core.DbHelper;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.response.ApiResponse;
import com.quavoto.baby.util.NestedStringCodec;
import com.quavoto.baby.util.PrefsUtil;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.lang.StringUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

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
        // The splash stores a registration id as soon as it is set up.
        assertTrue(StringUtils.isNotBlank(PrefsUtil.getString(snap, PrefKeys.registrationIdKey)));
        // Waits until the API directory is loaded and yields a news URL.
        waitFor(() -> StringUtils.isNotBlank(ApiUrls.newsUrl()));
        // 2.5 s of looper time lets the splash's delayed move to the guide run.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        Intent guide = next();
        assertEquals(HelperActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(snap.isFinishing());

        HelperActivity helper = Robolectric.buildActivity(HelperActivity.class, guide).setup().get();
        ViewPager pager = (ViewPager) helper.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // A tap on page 0 starts nothing; only the view on the last page moves on.
        pager.findViewById(0).performClick();
        assertNull(next());
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        pager.findViewById(2).performClick();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        // Leaving the guide sets firstOpenKey to true.
        assertTrue(PrefsUtil.getBoolean(helper, PrefKeys.firstOpenKey));
    }

    @Test
    public void mainWithoutBabyAsksForLoginAndBackLeavesForHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no baby, main starts LoginActivity at once.
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.id_indicator_three).performClick();
        assertEquals(2, main.viewPager.getCurrentItem());
        // The fourth tab asks for login and leaves the pager on index 2.
        main.findViewById(R.id.id_indicator_four).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(2, main.viewPager.getCurrentItem());
        // Back starts the home screen rather than finishing main.
        main.onBackPressed();
        Intent home = next();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
    }

    @Test
    public void aScreenLeftWithBackLeavesTheActivityStack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, next()).setup();
        assertSame(login.get(), ActivityStack.getTop());
        login.get().onBackPressed();
        // LoginActivity must be destroyed before it leaves ActivityStack; after that, main is on
        // top again.
        login.pause().stop().destroy();
        assertSame(main, ActivityStack.getTop());
    }

    @Test
    public void aDirectoryWithoutANameGivesAnEmptyUrl() {
        apis();
        // Decodes the stored directory, removes the aboutus entry and saves it back re-encoded.
        Map<String, Object> map = NestedStringCodec.decodeMap(DbHelper.findFirst(app(), ApiResponse.class).getMapStr());
        map.remove("aboutus");
        ApiResponse older = new ApiResponse();
        older.setMapStr(NestedStringCodec.encodeMap(map));
        DbHelper.deleteAll(app(), ApiResponse.class);
        DbHelper.save(app(), older);
        // A missing entry gives an empty URL, while the entries that remain still resolve.
        assertEquals("", ApiUrls.aboutUsUrl());
        assertTrue(StringUtils.isNotBlank(ApiUrls.newsUrl()));
    }

    @Test
    public void aFailureAnsweredToAGetWithoutParamsReachesTheCaller() throws Exception {
        // Port 0 lets the system pick a free port, read back below.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", ex -> {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
                gzip.write("{\"status\":\"-1\",\"errmsg\":\"系统繁忙\"}".getBytes(StandardCharsets.UTF_8));
            }
            // The body is gzipped UTF-8 JSON with status -1, while the header claims ISO-8859-1
            // text.
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=ISO-8859-1");
            ex.sendResponseHeaders(200, bytes.size());
            ex.getResponseBody().write(bytes.toByteArray());
            ex.close();
        });
        failing.start();
        final String[] answer = new String[1];
        try {
            // Null params exercise the GET path that takes no parameters.
            new HttpDialog(app()).get(false, "http://127.0.0.1:" + failing.getAddress().getPort() + "/api", null, new HttpDialog.ResponseCallback() {
                public void onSuccess(String result) {
                    answer[0] = result;
                }

                public void onFailure(HttpException error, String msg) {
                    answer[0] = "failed " + msg;
                }
            });
            waitFor(() -> answer[0] != null);
        } finally {
            // Stopped in finally, so a failed wait does not leave the server running.
            failing.stop(0);
        }
        // The failure status still arrives through onSuccess, as the text decoded as UTF-8, not
        // through onFailure.
        assertEquals("{\"status\":\"-1\",\"errmsg\":\"系统繁忙\"}", answer[0]);
    }
}
