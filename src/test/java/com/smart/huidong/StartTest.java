/*
 * Robolectric tests of MainActivity's start-up against the shared content server. They check that
 * the home list fills with server news, that signed requests are accepted only with the app's own
 * token, and that a saved name and password, or a saved sid alone, log the user in at launch.
 * signed() builds the same signature the requests carry, which lets the test call the index API
 * directly and compare. waitForUser() idles the main looper until MyApplication holds a current
 * user.
 */
package com.smart.huidong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.IndexInfo;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.huidong.activity.MainActivity;
import com.smart.huidong.app.MyApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: the main screen fills its home page from the server; signing; auto-login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    /**
     * apitoken is the MD5 of the time string followed by the token; the server accepts only the
     * app's own token.
     */
    private static Map<String, String> signed(String token) {
        String time = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        params.put("time", time);
        params.put("apitoken", StringUtil.md5(time + token));
        return params;
    }

    @Test
    public void mainScreenShowsTheHomeNewsFromTheServer() throws Exception {
        final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycle);
                // More than four items means the home page has loaded beyond its first rows.
                return list != null && list.getAdapter().getItemCount() > 4;
            }
        });
        // The same index is fetched directly and blocking, to learn the title the list should
        // show.
        IndexInfo index = RetrofitHelper.getIndexAPI().getinexList(signed(MyApplication.getInstance().getApitoken())).blockingFirst();
        final String firstNews = index.getData().getPartitions().get(0).getPartition().getItems().get(0).getTitle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycle);
        // Scrolling comes before searching the window's shown texts for the title.
        list.scrollToPosition(3);
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The window's shown texts must include that first title.
                return TestSupport.texts(activity.getWindow().getDecorView()).contains(firstNews);
            }
        });
        assertTrue(TestSupport.texts(activity.findViewById(R.id.main_bottom)).contains("我的"));
    }

    @Test
    public void requestsAreSignedWithTheTimeAndTheAppToken() {
        // "abc" is a standard MD5 test value, giving lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", StringUtil.md5("abc"));
        // Status 1 means the signature was accepted, 0 that it was rejected.
        assertEquals(1, RetrofitHelper.getIndexAPI().getinexList(signed(MyApplication.getInstance().getApitoken())).blockingFirst().getStatus());
        assertEquals(0, RetrofitHelper.getIndexAPI().getinexList(signed("another-token")).blockingFirst().getStatus());
    }

    @Test
    public void savedNameAndPasswordLogInAtTheStart() throws Exception {
        PreferencesHelper.getInstance().saveUser("test", "123456");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitForUser();
        assertEquals("test", MyApplication.getInstance().getCurrentUser().getName());
        assertEquals("123456", MyApplication.getInstance().getCurrentUser().getPwd());
        // Index 4 of the saved user array holds the sid returned by the login.
        assertEquals(MyApplication.getInstance().getCurrentUser().getSid(), PreferencesHelper.getInstance().getUser()[4]);
    }

    @Test
    public void aSavedSidAloneFetchesTheUser() throws Exception {
        // Only the sid is saved, with no name or password, so the app must fetch the user by sid.
        PreferencesHelper.getInstance().saveuserid("u1001", "u1001");
        Robolectric.buildActivity(MainActivity.class).setup();
        User.UserData user = waitForUser();
        assertEquals("u1001", user.getSid());
        assertEquals("test", user.getName());
    }

    /**
     * Waits until MyApplication holds a current user and returns that user.
     */
    private static User.UserData waitForUser() throws Exception {
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MyApplication.getInstance().getCurrentUser() != null;
            }
        });
        return MyApplication.getInstance().getCurrentUser();
    }
}
