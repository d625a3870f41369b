/*
 * Tests the lists of baby firsts (type 11) and photo records (type 12), the add form, the
 * full-screen viewer and deletion, all against the local API. Records are seeded through record(),
 * which calls recordBaby with the ids from setUp, and pictures are made by picture() and uploaded
 * with upload(). BabyFirstActivity shows ten records per page, newest first, loading more on
 * scroll and starting again from the top on refresh. Rows are rebuilt from the adapter and the
 * placeholder is looked up by id to check what the list shows.
 */
package com.quavoto.baby.activitys;

import static com.quavoto.baby.TestSupport.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.quavoto.baby.R;
import com.quavoto.baby.config.AppConfig;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.server.ApiServer;
import com.quavoto.baby.util.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Baby firsts and photo records (the record tab's id_baby_first / id_photo_record) on the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PhotosTest {
    String userId;
    String babyId;

    @Before
    public void setUp() throws Exception {
        // mother() gives the user id first and the baby id second, and every record below is made
        // for them.
        String[] ids = mother();
        userId = ids[0];
        babyId = ids[1];
    }

    @Test
    public void theListPagesLoadsMoreAndRefreshesFromTheTop() throws Exception {
        // Twelve firsts on 1 to 12 January; the single type 12 record after them must not appear
        // in the type 11 list.
        for (int i = 1; i <= 12; i++) {
            record("11", String.format("2026-01-%02d 08:30:00", i), "第" + i + "次", "");
        }
        record("12", "2026-02-01 08:00:00", "照片", "");
        BabyFirstActivity list = open(11, "宝宝第一次");
        // The first page holds ten records, newest first, so row 0 is the one from 12 January.
        waitFor(() -> list.records.size() == 10);
        assertEquals("第12次", text(list, 0, R.id.id_photo_title));
        // From begintime "2026-01-12 08:30:00" the row shows the date 01月12日 and the time 08:30.
        assertEquals("01月12日", text(list, 0, R.id.id_photo_date));
        assertEquals("08:30", text(list, 0, R.id.id_photo_time));

        int shown = list.listView.getCount();
        // Reporting that the visible rows reach the total count makes the list ask for the next
        // page, which brings the two oldest records.
        list.listView.onScroll(list.listView, 0, shown, shown);
        waitFor(() -> list.records.size() == 12);
        assertEquals("第1次", list.records.get(11).getContent());
        // With all twelve loaded, no footer view remains on the list.
        assertEquals(0, list.listView.getFooterViewsCount());

        record("11", "2026-03-01 09:00:00", "第13次", "");
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(list.swipeRefresh)).onRefresh();
        // The March record is newest, so after the refresh it is first.
        waitFor(() -> "第13次".equals(list.records.get(0).getContent()));
        // The refresh replaces the list with the first page again, so the count is back to ten
        // rather than thirteen.
        assertEquals(10, list.records.size());
        assertFalse(list.swipeRefresh.isRefreshing());
    }

    @Test
    public void aRefusedLoadShowsTheServersReasonAndATapRetries() throws Exception {
        record("11", "2026-01-05 10:00:00", "会笑了", "");
        // Baby id "0" makes the server refuse the load, and its reason is shown in the
        // placeholder.
        PrefsUtil.putString(app(), PrefKeys.babyIdKey, "0");
        BabyFirstActivity list = open(11, "宝宝第一次");
        waitFor(() -> placeholder(list) != null);
        assertEquals("宝宝不存在", placeholder(list).getText().toString());
        PrefsUtil.putString(app(), PrefKeys.babyIdKey, babyId);
        ((View) placeholder(list).getParent()).performClick();
        waitFor(() -> list.records.size() == 1);
        assertEquals(null, placeholder(list));
    }

    @Test
    public void aPickedPhotoIsUploadedThenListed() throws Exception {
        BabyFirstActivity list = open(12, "拍照记录");
        waitFor(() -> placeholder(list) != null);
        shadowOf(list).clickMenuItem(R.id.action_add);
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        // The add menu starts the form for a result and passes the list's type, here 12.
        assertEquals(12, add.intent.getIntExtra("type", 0));
        AddPhotoNetActivity form = Robolectric.buildActivity(AddPhotoNetActivity.class, add.intent).setup().get();

        form.findViewById(R.id.img).performClick();
        ShadowLooper.idleMainLooper();
        // The picture choice opens as a DialogFragment tagged "actionSheet".
        DialogFragment sheet = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("actionSheet");
        find(sheet.getDialog().getWindow().getDecorView(), "图库", true).performClick();
        Intent gallery = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File picked = picture("picked.png");
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The close button appears only once a picture has been set from the gallery result.
        assertEquals(View.VISIBLE, form.findViewById(R.id.close).getVisibility());
        ((EditText) form.findViewById(R.id.ed_content)).setText("公园里");

        form.findViewById(R.id.submit).performClick();
        waitFor(form::isFinishing);
        assertEquals(200, shadowOf(form).getResultCode());

        shadowOf(list).receiveResult(add.intent, 200, null);
        waitFor(() -> list.records.size() == 1);
        assertEquals("公园里", list.records.get(0).getContent());
        String pic = list.records.get(0).getBabypic();
        // The record's picture URL starts with the configured upload path, and the file at it has
        // the picked bytes.
        assertTrue(pic, pic.startsWith(AppConfig.getInstance().getUploadPath(app())));
        try (InputStream in = new URL(pic).openStream()) {
            assertArrayEquals(Files.readAllBytes(picked.toPath()), read(in));
        }
    }

    @Test
    public void theFormRefusesAFirstWithoutTextAndAPhotoRecordWithoutAPicture() throws Exception {
        AddPhotoNetActivity first = form(11);
        TextView submit = (TextView) first.findViewById(R.id.submit);
        EditText content = (EditText) first.findViewById(R.id.ed_content);
        // The submit text is dimmed (#99ffffff) while the text is empty, and white once text is
        // entered.
        assertEquals(Color.parseColor("#99ffffff"), submit.getCurrentTextColor());
        submit.performClick();
        // A first (type 11) needs text; submit shows a snackbar and the form stays open.
        assertEquals("请输入宝宝第一次干了什么", snackbar(first));
        assertFalse(first.isFinishing());

        content.setText("会翻身了");
        assertEquals(Color.WHITE, submit.getCurrentTextColor());
        content.setText("");
        assertEquals(Color.parseColor("#99ffffff"), submit.getCurrentTextColor());
        content.setText("会翻身了");
        submit.performClick();
        waitFor(first::isFinishing);
        assertEquals(200, shadowOf(first).getResultCode());
        JsonObject saved = api("showBabyFirst", "babyid", babyId, "nowpage", "1", "operatetype", "11")
                .getAsJsonArray("operates").get(0).getAsJsonObject();
        assertEquals("会翻身了", saved.get("content").getAsString());

        AddPhotoNetActivity photo = form(12);
        ((EditText) photo.findViewById(R.id.ed_content)).setText("没有照片");
        photo.findViewById(R.id.submit).performClick();
        // A photo record (type 12) needs a picture, even with text entered.
        assertEquals("说好的美照呢", snackbar(photo));
        assertFalse(photo.isFinishing());
    }

    @Test
    public void aTappedPictureOpensFullAndALongPressSavesItToThePhone() throws Exception {
        String pic = upload(picture("shown.png"));
        record("12", "2026-01-05 10:00:00", "", pic);
        BabyFirstActivity list = open(12, "拍照记录");
        waitFor(() -> list.records.size() == 1);
        row(list, 0).findViewById(R.id.img).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        // The viewer gets the picture's URL in the "Url" extra.
        assertEquals(pic, detail.getStringExtra("Url"));

        PhotoDetailActivity viewer = Robolectric.buildActivity(PhotoDetailActivity.class, detail).setup().get();
        waitFor(() -> viewer.photoView.getDrawable() != null);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // External storage is made mounted with free blocks registered, so the save has somewhere
        // to write.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        viewer.photoView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Holding the touch down for a second goes past the long-press timeout, which opens the
        // menu.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("保存到手机", menu.getItems().get(0).toString());
        menu.getRecyclerView().getChildAt(0).performClick();

        // Saved pictures go to tomato/cache on external storage, and the snackbar names that path.
        File dir = new File(Environment.getExternalStorageDirectory(), "tomato/cache");
        assertEquals("图片保存在" + dir.getPath() + "/路径下", snackbar(viewer));
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        // The saved copy must hold exactly the bytes of the uploaded shown.png.
        assertArrayEquals(Files.readAllBytes(new File(app().getCacheDir(), "shown.png").toPath()), Files.readAllBytes(saved[0].toPath()));
    }

    @Test
    public void deletingTheLastRowLeavesTheEmptyPlaceholder() throws Exception {
        record("12", "2026-01-05 10:00:00", "一张", "");
        BabyFirstActivity list = open(12, "拍照记录");
        waitFor(() -> list.records.size() == 1);
        row(list, 0).findViewById(R.id.more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with the delete item, as a tap on it would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_delect));
        waitFor(() -> list.records.isEmpty() && placeholder(list) != null);
        assertEquals("主人!还没数据呢!", placeholder(list).getText().toString());
        // The record is also gone on the server, not only from the screen.
        assertEquals(0, api("showBabyFirst", "babyid", babyId, "nowpage", "1", "operatetype", "12")
                .getAsJsonArray("operates").size());
    }

    /** As the record tab opens it. */
    BabyFirstActivity open(int type, String title) {
        Intent intent = new Intent(app(), BabyFirstActivity.class).putExtra("title", title).putExtra("type", type);
        return Robolectric.buildActivity(BabyFirstActivity.class, intent).setup().get();
    }

    AddPhotoNetActivity form(int type) {
        return Robolectric.buildActivity(AddPhotoNetActivity.class, new Intent(app(), AddPhotoNetActivity.class).putExtra("type", type)).setup().get();
    }

    static View row(BabyFirstActivity list, int i) {
        // Builds a new row for position i with no view to reuse, so the adapter binds it from
        // scratch.
        return list.adapter.getView(i, null, list.listView);
    }

    static String text(BabyFirstActivity list, int i, int id) {
        return ((TextView) row(list, i).findViewById(id)).getText().toString();
    }

    static TextView placeholder(Activity activity) {
        // Returns null while the list has rows, since the placeholder is only added when the list
        // is empty.
        return activity.findViewById(R.id.message_info);
    }

    static String snackbar(Activity activity) {
        // Runs the posted main-thread work first so that a snackbar just requested is attached.
        ShadowLooper.idleMainLooper();
        TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        assertNotNull(text);
        return text.getText().toString();
    }

    File picture(String name) throws Exception {
        File file = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8×8 PNG followed by the file's own name, so files made with different names
            // always differ in content and byte checks show which file arrived.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.write(name.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    /** A multipart form post to the upload stand-in, as FormUploader sends it; the file's URL under upyunUrl. */
    static String upload(File file) throws Exception {
        java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new URL(ApiServer.start().baseUrl() + "/upload").openConnection();
        conn.setDoOutput(true);
        // The multipart body is written by hand with the boundary "XyZ": a save-key field first,
        // then the file part.
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
        try (java.io.OutputStream out = conn.getOutputStream()) {
            // For shown.png the key is "/p/shown.png", and the returned URL is the configured
            // upyunUrl followed by "p/shown.png".
            out.write(("--XyZ\r\nContent-Disposition: form-data; name=\"save-key\"\r\n\r\n/p/" + file.getName()
                    + "\r\n--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n\r\n")
                    .getBytes(StandardCharsets.ISO_8859_1));
            out.write(Files.readAllBytes(file.toPath()));
            out.write("\r\n--XyZ--\r\n".getBytes(StandardCharsets.ISO_8859_1));
        }
        assertEquals(200, conn.getResponseCode());
        // The URL is built from configuration, not read from the server's answer; only the 200
        // status is checked.
        return AppConfig.getInstance().getProperty(RuntimeEnvironment.getApplication(), PrefKeys.upyunUrlKey) + "p/" + file.getName();
    }

    void record(String type, String begin, String content, String pic) throws Exception {
        // begintime and operatetime get the same value, so the list's date, time and order follow
        // the one value passed in.
        api("recordBaby", "babyid", babyId, "userid", userId, "operatetype", type, "begintime", begin, "operatetime", begin,
                "content", content, "babypic", pic);
    }
}
