/*
 * Robolectric tests of the main screen's fourth bottom tab, run against a content server that is
 * started once per class. myTab saves credentials if any are given, builds MainActivity, selects
 * the tab and idles the main looper until the tab is drawn. open clicks a view, checks which
 * activity that click started, and builds that activity from the recorded intent. Most later steps
 * then wait through TestSupport.idleUntil, because server answers reach the UI only through the
 * main looper. One test changes the server's in-memory data and puts it back in a finally block.
 */
package com.smart.huidong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.smart.core.creditshop.CreditActivity;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.zxing.android.CaptureActivity;
import com.smart.huidong.activity.*;
import com.smart.huidong.app.*;
import com.smart.stubserver.ContentServer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

/** The "My" tab: login, logout, the user's lists, cache, update, share, scan, shake, credit shop. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    @BeforeClass
    public static void server() {
        // Delegates to ContentServer.ensureStarted before any test in this class runs.
        TestSupport.startServer();
    }

    /**
     * A null name means the test runs logged out, and pwd is then ignored. The credentials are
     * saved before the activity is built, so the start-up auto-login (checked in StartTest) picks
     * them up.
     */
    private static ActivityController<MainActivity> myTab(String name, String pwd) throws Exception {
        if (name != null) {
            PreferencesHelper.getInstance().saveUser(name, pwd);
        }
        // getChildAt(3) is the fourth radio button of the bottom bar, which is the tab under test.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((RadioGroup) main.get().findViewById(R.id.main_bottom)).getChildAt(3).performClick();
        // When a name was given, the wait also covers the auto-login, so the tab shows the user
        // and not the logged-out state.
        TestSupport.idleUntil(() -> main.get().findViewById(R.id.my_user_name) != null
                && (name == null || MyApplication.getInstance().getCurrentUser() != null));
        return main;
    }

    /**
     * If the click starts nothing, getNextStartedActivity gives null and the next line fails with
     * a NullPointerException, not an assertion message.
     */
    private static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        from.findViewById(id).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Robolectric only records the start, so the target is built here from that intent,
        // keeping its extras.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Does not wait; callers check the synchronous toasts at once and idle only for answers from
     * the server.
     */
    private static void login(Activity a, String name, String pwd) {
        ((EditText) a.findViewById(R.id.login_name)).setText(name);
        ((EditText) a.findViewById(R.id.login_pwd)).setText(pwd);
        a.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void loginIsAskedForChecksTheFieldsAndIsKept() throws Exception {
        // Logged out, so the collect, credit and head-image entries must all lead to the login
        // page.
        ActivityController<MainActivity> main = myTab(null, null);
        for (int id : new int[]{R.id.my_collect, R.id.my_credit}) {
            open(main.get(), id, UserLoginActivity.class);
        }
        Activity a = open(main.get(), R.id.my_user_head_image, UserLoginActivity.class);
        // The name is checked before the password, so an empty name gives the name toast even
        // though the password is empty too.
        login(a, "", "");
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        login(a, "test", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        login(a, "test", "654321");
        // A wrong password is rejected by the server, so the toast is awaited; the two empty-field
        // toasts come at once.
        TestSupport.idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        login(a, "test", "123456");
        TestSupport.idleUntil(a::isFinishing);
        // Pausing and resuming makes the tab read the now-logged-in user again.
        main.pause().resume();
        assertEquals("test", text(main.get(), R.id.my_user_name));
        String[] saved = PreferencesHelper.getInstance().getUser();
        // Indexes 0, 1 and 4 of the saved user are name, password and sid; for this account that
        // gives "test 123456 u1001".
        assertEquals("test 123456 u1001", saved[0] + " " + saved[1] + " " + saved[4]);
    }

    @Test
    public void logoutForgetsTheUser() throws Exception {
        ActivityController<MainActivity> main = myTab("test", "123456");
        // When logged in, the head image opens the personal page instead of the login page.
        Activity me = open(main.get(), R.id.my_user_head_image, PersionalActivity.class);
        assertEquals("test", text(me, R.id.persional_name));
        me.findViewById(R.id.persional_logout).performClick();
        // Logout asks for confirmation in a dialog, and only OK completes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        assertTrue(me.isFinishing());
        assertNull(MyApplication.getInstance().getCurrentUser());
        // Every saved field must be an empty string; a null field would join as the text "null"
        // and fail.
        assertEquals("", String.join("", PreferencesHelper.getInstance().getUser()));
        main.pause().resume();
        // This is the placeholder name the tab shows when no one is logged in.
        assertEquals("请登录", text(main.get(), R.id.my_user_name));
    }

    @Test
    public void collectAndCommentLists() throws Exception {
        ActivityController<MainActivity> main = myTab("test", "123456");
        // Both entries open MyCollectActivity, told apart by the send_int extra: 0 for collects
        // and 1 for comments, matching the loop index.
        int[] ids = {R.id.my_collect, R.id.my_comment};
        String[] shown = {"全国多地迎来强降雨天气", "周末就去巽寮湾！"};
        for (int i = 0; i < 2; i++) {
            MyCollectActivity list = open(main.get(), ids[i], MyCollectActivity.class);
            assertEquals(i, list.getIntent().getIntExtra("send_int", -1));
            RecyclerView rows = list.findViewById(R.id.recycle);
            String want = shown[i];
            // want is an effectively final copy of shown[i] so that the lambda can use it.
            TestSupport.idleUntil(() -> TestSupport.texts(rows).contains(want));
        }
    }

    @Test
    public void aCommentsOwnDeleteDeletesThatCommentOnly() throws Exception {
        // The server data gives this account exactly two comments.
        MyCollectActivity list = open(myTab("lisi", "654321").get(), R.id.my_comment, MyCollectActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycle);
        TestSupport.idleUntil(() -> rows.getChildCount() == 2);
        List<String> kept = TestSupport.texts(rows.getChildAt(0));
        list.findViewById(R.id.title_right).performClick();
        // The mode switch posts adapter updates, so the rows are left to settle before their
        // children are clicked.
        TestSupport.idleUntil(() -> !rows.hasPendingAdapterUpdates());
        // Row 0 is tapped first. The test then expects row 1's own delete to remove only row 1,
        // leaving one row with row 0's texts.
        rows.getChildAt(0).performClick();
        rows.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        TestSupport.idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(kept, TestSupport.texts(rows.getChildAt(0)));
    }

    @Test
    public void historyRowsAreDeletedCheckedThenAll() throws Exception {
        ActivityController<MainActivity> main = myTab("lisi", "654321");
        // Each string is a four-character news id followed by its title, e.g. "1004" and
        // "平海古城修缮工程完成验收"; opening each detail page puts it in the history.
        for (String read : new String[]{"1004平海古城修缮工程完成验收", "1006惠东中学举行高考誓师大会"}) {
            Activity news = Robolectric.buildActivity(NewsDetailActivity.class,
                    new Intent().putExtra("id", read.substring(0, 4))).setup().get();
            TestSupport.idleUntil(() -> TestSupport.texts(news.getWindow().getDecorView()).contains(read.substring(4)));
        }
        MyCollectActivity list = open(main.get(), R.id.my_history, MyCollectActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycle);
        TestSupport.idleUntil(() -> rows.getChildCount() > 1);
        int before = rows.getAdapter().getItemCount();
        // The newest entry comes first, so 1006, read last, is row 0.
        assertEquals("惠东中学举行高考誓师大会", TestSupport.texts(rows.getChildAt(0)).get(0));
        list.findViewById(R.id.title_right).performClick();
        // In delete mode, tapping row 0 checks it, and delete_more removes the checked rows. That
        // leaves one row fewer, with 1004 on top.
        rows.getChildAt(0).performClick();
        list.findViewById(R.id.delete_more).performClick();
        TestSupport.idleUntil(() -> rows.getAdapter().getItemCount() == before - 1
                && TestSupport.texts(rows.getChildAt(0)).get(0).equals("平海古城修缮工程完成验收"));
        // Delete-all also asks for confirmation before the list empties.
        list.findViewById(R.id.delete_all).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        TestSupport.idleUntil(() -> rows.getAdapter().getItemCount() == 0);
    }

    @Test
    public void cleanCache() throws Exception {
        ActivityController<MainActivity> main = myTab(null, null);
        shadowOf(main.get().getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File junk = new File(SmartContent.APP_CACHE_PATH, "junk.bin");
        // 4096 zero bytes just make the cache non-empty.
        Files.write(junk.toPath(), new byte[4096]);
        main.get().findViewById(R.id.my_clean_cache).performClick();
        // The clean reports its end through a toast, so the test waits for it.
        TestSupport.idleUntil(() -> "清理完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(junk.exists());
        main.get().findViewById(R.id.my_clean_cache).performClick();
        // With nothing to clean, the toast comes at once, with no idling.
        assertEquals("没有缓存可以清理", ShadowToast.getTextOfLatestToast());
        // The clean may have removed the cache directory itself, so it is recreated before
        // writing.
        junk.getParentFile().mkdirs();
        Files.write(junk.toPath(), new byte[4096]);
        main.get().findViewById(R.id.my_clean_cache).performClick();
        // The activity is destroyed before the looper runs, and the done-toast must still appear
        // afterwards.
        main.pause().stop().destroy();
        TestSupport.idleUntil(() -> "清理完成".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void updateShareAndShake() throws Exception {
        ActivityController<MainActivity> main = myTab(null, null);
        main.get().findViewById(R.id.my_update).performClick();
        // With the server's version code at its default of 1, the check reports that the app is up
        // to date.
        TestSupport.idleUntil(() -> "当前是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        main.get().findViewById(R.id.my_share).performClick();
        // Share goes through a chooser, so the real send intent is the chooser's EXTRA_INTENT.
        Intent send = shadowOf(main.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("news.example/Show/downloadapp"));
        Activity shake = open(main.get(), R.id.my_shake, ShowWapActivity.class);
        assertEquals("摇摇乐", text(shake, R.id.news_title_text));
        // The shake page hides the title bar's share button.
        assertEquals(View.GONE, shake.findViewById(R.id.news_title_share).getVisibility());
        assertTrue(shadowOf((WebView) shake.findViewById(R.id.show_wap_webview)).getLastLoadedUrl().endsWith("/wap/shake.php"));
    }

    @Test
    public void aNewerVersionOffersItsDownload() throws Exception {
        // Reads ContentServer's private static db by reflection. Changing it changes what the
        // server answers, so the finally block puts the code back to 1 for the other tests.
        JsonObject version = ((JsonObject) ReflectionHelpers.getStaticField(ContentServer.class, "db")).getAsJsonObject("version");
        version.addProperty("code", 2);
        try {
            ActivityController<MainActivity> main = myTab(null, null);
            // Drains activities already started at launch, so the next one read is the one started
            // by the download button.
            while (shadowOf(main.get()).getNextStartedActivity() != null) {
            }
            main.get().findViewById(R.id.my_update).performClick();
            TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            // A one-element array lets the lambda store the intent it found.
            Intent[] view = new Intent[1];
            TestSupport.idleUntil(() -> (view[0] = shadowOf(main.get()).getNextStartedActivity()) != null);
            assertEquals(Intent.ACTION_VIEW, view[0].getAction());
            assertEquals(version.get("url").getAsString(), view[0].getDataString());
        } finally {
            version.addProperty("code", 1);
        }
    }

    @Test
    public void scannedUrlOpensItsPage() throws Exception {
        CaptureActivity capture = open(myTab(null, null).get(), R.id.my_sao, CaptureActivity.class);
        // The private mCamera is read by reflection; its preview size fixes the frame dimensions.
        Camera camera = ReflectionHelpers.getField(capture, "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        String url = "http://api.news.example:8201/v1_1/wap/notice.php";
        // The QR side equals the preview height, so every frame row maps to a QR row.
        BitMatrix qr = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, size.height, size.height);
        // This is a YUV 4:2:0 frame: width*height luminance bytes plus half as many chroma bytes,
        // e.g. 640x480 gives 460800 bytes. Only the luminance is filled.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int i = 0; i < size.width * size.height; i++) {
            int x = i % size.width;
            // Dark modules are 0 and the rest are 255; columns beyond the QR width stay white.
            frame[i] = (byte) (x < qr.getWidth() && qr.get(x, i / size.width) ? 0 : 255);
        }
        shadowOf(camera).invokePreviewCallback(frame);
        // A successful decode vibrates for 200 ms, and its result is sent on as a started intent.
        assertEquals(200, shadowOf(capture.getSystemService(Vibrator.class)).getMilliseconds());
        Activity page = Robolectric.buildActivity(ShowWapActivity.class, shadowOf(capture).getNextStartedActivity()).setup().get();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.show_wap_webview)).getLastLoadedUrl());
    }

    @Test
    public void creditShopIsTheUsers() throws Exception {
        WebView web = open(myTab("test", "123456").get(), R.id.my_credit, CreditActivity.class).findViewById(R.id.credit_webview);
        TestSupport.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The shop URL carries the logged-in user's sid, u1001 for "test".
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("credit/shop?sid=u1001"));
    }
}
