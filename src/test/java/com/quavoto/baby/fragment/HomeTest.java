package com.quavoto.baby.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.quavoto.baby.R;
import com.quavoto.baby.activitys.MainActivity;
import com.quavoto.baby.activitys.RecordContentActivity;
import com.quavoto.baby.activitys.SnapActivity;
import com.quavoto.baby.activitys.WebActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quavoto.baby.core.ApiUrls;
import com.quavoto.baby.core.AppSession;
import com.quavoto.baby.core.DbHelper;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.server.ApiServer;
import com.quavoto.baby.util.DateUtil;
import com.quavoto.baby.util.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPInputStream;

/**
 * The home tab as the app reaches it after the splash, filled from the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Field db = DbHelper.class.getDeclaredField("dbUtils");
        db.setAccessible(true);
        db.set(null, null);
        ApiServer.start().reset();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    String webUrl() {
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        return web.getStringExtra("url");
    }

    static JsonObject api(String key, String json) throws Exception {
        URL url = new URL(ApiServer.start().baseUrl() + "/api/" + key + "?json=" + URLEncoder.encode(json, "UTF-8"));
        try (InputStreamReader in = new InputStreamReader(new GZIPInputStream(url.openStream()), StandardCharsets.UTF_8)) {
            JsonObject out = new Gson().fromJson(in, JsonObject.class);
            assertEquals(out.toString(), "0", out.get("status").getAsString());
            return out;
        }
    }

    @Test
    public void homeShowsTheBabyRemindersKnowledgeNewsAndLatestRecord() throws Exception {
        // as the login screen leaves it: a user with a baby, and one bottle feeding recorded
        String userId = api("addUser", "{\"iflogin\":\"2\",\"account\":\"mama@example.com\",\"password\":\"123456\"}").get("userid").getAsString();
        String babyId = api("addBaby", "{\"userid\":\"" + userId + "\",\"name\":\"小明\",\"birthday\":\"" + DateUtil.todayDate()
                + "\",\"userstatusname\":\"妈妈\"}").get("babyid").getAsString();
        api("recordBaby", "{\"babyid\":\"" + babyId + "\",\"userid\":\"" + userId + "\",\"operatetype\":\"2\",\"volume\":\"100\",\"begintime\":\""
                + DateUtil.todayDate() + " 08:30:00\"}");
        PrefsUtil.putString2(app, PrefKeys.userIdKey, userId);
        PrefsUtil.putString2(app, PrefKeys.babyIdKey, babyId);
        PrefsUtil.putBoolean2(app, PrefKeys.firstOpenKey, true);
        Robolectric.buildActivity(SnapActivity.class).setup();
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        Intent intent = shadowOf(app).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        HomeFragment home = main.getHomeFragment();
        waitFor(() -> home.newsItems.size() > 0 && home.knowledgeList.size() > 0 && home.careItems.size() > 0
                && "小明".equals(((TextView) home.rootView.findViewById(R.id.baby_name)).getText().toString()));
        assertTrue(home.knowledgeList.size() <= 8);
        assertEquals(View.VISIBLE, home.rootView.findViewById(R.id.knowl_more).getVisibility());
        assertEquals(View.VISIBLE, home.rootView.findViewById(R.id.love_layout).getVisibility());
        waitFor(() -> "08:30 100ml".equals(home.topTitle.getText().toString()));
        assertEquals(DateUtil.todayDate(), PrefsUtil.getString2(app, "ApiUpdate"));
        assertTrue(AppSession.getInstance().loadBaseResponse().getContent().startsWith("http"));

        home.newsListView.performItemClick(null, 0, 0);
        assertEquals(ApiUrls.newsUrl() + "/" + home.newsItems.get(0).getiD(), webUrl());
        home.typeGridView.performItemClick(null, 0, 0);
        assertEquals(ApiUrls.knowledgeListPageUrl() + "/" + home.knowledgeList.get(0).getiD(), webUrl());
        home.loveListView.performItemClick(null, 0, 0);
        assertEquals(ApiUrls.knowledgeUrl() + "/" + home.careItems.get(0).getiD(), webUrl());

        home.pageItems.get(0).iconView.performClick();
        Intent record = shadowOf(app).getNextStartedActivity();
        assertEquals(RecordContentActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(0, main.pendingTabIndex);
    }
}
