package com.quavoto.baby;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quavoto.baby.config.AppConfig;
import com.quavoto.baby.core.ApiUrls;
import com.quavoto.baby.core.AppSession;
import com.quavoto.baby.core.DbHelper;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.server.ApiServer;
import com.quavoto.baby.util.PrefsUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPInputStream;

/** What the tests share: a fresh install on the emptied server stand-in, waiting for answers, calls to the stand-in. */
public final class TestSupport {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The next activity that the app started. */
    public static Intent next() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The server stand-in emptied and no database left from an earlier test. */
    public static void reset() throws Exception {
        ApiServer.start().reset();
        Field db = DbHelper.class.getDeclaredField("dbUtils");
        db.setAccessible(true);
        db.set(null, null);
    }

    /** The API directory fetched from the settings' address, as the app's start does. */
    public static void apis() {
        AppSession.getInstance().setContext(app());
        AppSession.getInstance().fetchApiList(app(), AppConfig.getInstance().getProperty(app(), PrefKeys.apiUrlKey));
        waitFor(() -> !ApiUrls.newsUrl().isEmpty());
    }

    /** Runs the main looper until the condition holds: answers arrive from the server's thread. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** A JSON object from key/value pairs. */
    public static String json(String... kv) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return new Gson().toJson(map);
    }

    /** A call to the server stand-in as another device sends it; its gzip JSON answer, which must succeed. */
    public static JsonObject api(String key, String... kv) throws Exception {
        URL url = new URL(ApiServer.start().baseUrl() + "/api/" + key + "?json=" + URLEncoder.encode(json(kv), "UTF-8"));
        try (InputStreamReader in = new InputStreamReader(new GZIPInputStream(url.openStream()), StandardCharsets.UTF_8)) {
            JsonObject out = new Gson().fromJson(in, JsonObject.class);
            assertEquals(out.toString(), "0", out.get("status").getAsString());
            return out;
        }
    }

    /** A user signed up on the stand-in: its id. */
    public static String user(String account, String password) throws Exception {
        return api("addUser", "iflogin", "2", "account", account, "password", password).get("userid").getAsString();
    }

    /** The user and baby stored as the login screen leaves them. */
    public static void logIn(String userId, String babyId) {
        PrefsUtil.putString(app(), PrefKeys.userIdKey, userId);
        PrefsUtil.putString(app(), PrefKeys.babyIdKey, babyId);
    }

    /** A fresh install with the API directory, logged in as a mother with her baby: the user's and the baby's ids. */
    public static String[] mother() throws Exception {
        reset();
        apis();
        String userId = user("mama@example.com", "123456");
        String babyId = api("addBaby", "userid", userId, "name", "小米", "birthday", "2025-01-01", "userstatusname", "妈妈").get("babyid").getAsString();
        logIn(userId, babyId);
        return new String[]{userId, babyId};
    }

    public static String pref(String key) {
        return PrefsUtil.getString(app(), key);
    }

    /** The text view under root that shows the text (a clickable one if asked). */
    public static TextView find(View v, String text, boolean clickable) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && (v.isClickable() || !clickable)) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), text, clickable);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
