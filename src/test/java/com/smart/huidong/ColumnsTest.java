/*
 * Runs column screens under Robolectric the same way the home grid opens them. A bare host
 * activity calls NewsUtil.GoTypeinforActivity, and the intent it records is replayed to build
 * TypeinforActivity. The stub content server is started once for the class and feeds every list.
 * The helpers wait for loading to settle, or for rows to be laid out, before the tests read
 * titles, counts and the intents or dialogs that taps produce. The tests cover read marks on news
 * rows, an empty column, the life screen with its side categories, and the circle feed with its
 * digg, image, video and publish paths.
 */
package com.smart.huidong;

import static com.smart.huidong.TestSupport.idleUntil;
import static com.smart.huidong.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.tools.NewsUtil;
import com.smart.core.widget.PlayVideoDialog;
import com.smart.huidong.activity.LifeActivity;
import com.smart.huidong.activity.TypeinforActivity;
import com.smart.huidong.app.MyApplication;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The styled columns, opened as the home grid opens them. */
@RunWith(RobolectricTestRunner.class)
public class ColumnsTest {

    /**
     * Runs once before any test, so every activity built below can request content from the stub
     * server.
     */
    @BeforeClass
    public static void server() {
        // None of the later list assertions could pass if this server were not answering.
        TestSupport.startServer();
    }

    /**
     * Under Robolectric the activity started by GoTypeinforActivity is only recorded, not
     * launched, so its intent is taken from the host's shadow and built into a running
     * TypeinforActivity. Here lmid picks the column the server returns and fragment names the
     * fragment to host.
     */
    private static Activity column(String fragment, int lmid) {
        Activity host = Robolectric.setupActivity(Activity.class);
        NewsUtil.GoTypeinforActivity(host, lmid, fragment, "t", 0);
        return Robolectric.buildActivity(TypeinforActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /**
     * Returns once the swipe refresh spinner is off, which is taken as the first load having
     * finished, so the adapter count read afterwards is final.
     */
    private static RecyclerView loaded(Activity a) throws Exception {
        SwipeRefreshLayout refresh = a.findViewById(R.id.swipe_refresh_layout);
        idleUntil(() -> !refresh.isRefreshing());
        return a.findViewById(R.id.recycle);
    }

    /**
     * Shared by the news columns, which differ only in their fragment, column id and the view id
     * of the title. It pins the column to three rows and checks that the first title is black
     * before a tap and grey after it. It then checks that the tap opened a NewsDetailActivity
     * carrying that news id.
     */
    private static void tapFirstNews(String fragment, int lmid, int titleId, String id) throws Exception {
        Activity a = column(fragment, lmid);
        RecyclerView list = loaded(a);
        assertEquals(3, list.getAdapter().getItemCount());
        // Position 0 is on screen after the load, so its holder exists without scrolling.
        View item = list.findViewHolderForAdapterPosition(0).itemView;
        TextView title = item.findViewById(titleId);
        assertEquals(Color.BLACK, title.getCurrentTextColor());
        item.performClick();
        assertEquals(Color.GRAY, title.getCurrentTextColor());
        // The detail screen is only recorded as started, so it is read from this activity's
        // shadow.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().endsWith("NewsDetailActivity"));
        assertEquals(id, next.getStringExtra("id"));
    }

    @Test
    public void huoDongTapOpensAndGreys() throws Exception {
        // Column 31 is expected to list news 3101 first.
        tapFirstNews("HuoDongFragment", 31, R.id.hd_title, "3101");
    }

    @Test
    public void lunYingTapOpensAndGreys() throws Exception {
        // Column 32 is expected to list news 3201 first.
        tapFirstNews("LunYingFragment", 32, R.id.lueying_lm_title, "3201");
    }

    @Test
    public void aColumnWithoutNewsListsNothing() throws Exception {
        // Column 85 has no news on the server, so the adapter must end with zero rows rather than
        // a placeholder.
        assertEquals(0, loaded(column("HuoDongFragment", 85)).getAdapter().getItemCount());
    }

    @Test
    public void lifeShowsItsPartsASideItsItems() throws Exception {
        // The send_int extra is passed as 1 to open this life screen.
        Activity life = Robolectric.buildActivity(LifeActivity.class, new Intent().putExtra("send_int", 1)).setup().get();
        View side = life.findViewById(R.id.life_side_container);
        // Side categories arrive asynchronously, so the test waits for the last one before
        // comparing the whole list and its order.
        idleUntil(() -> texts(side).contains("酒店"));
        assertEquals(Arrays.asList("美食", "旅游", "酒店"), texts(side));
        assertTrue(texts(life.findViewById(R.id.life_banner)).contains("巽寮湾海鲜美食节"));
        assertEquals(3, ((RecyclerView) life.findViewById(R.id.life_imgs_recycle)).getAdapter().getItemCount());
        RecyclerView items = life.findViewById(R.id.life_recycle);
        // Rows below the fold are not laid out, so the list scrolls to its last item to bring the
        // last shop's text into view.
        items.scrollToPosition(items.getAdapter().getItemCount() - 1);
        idleUntil(() -> texts(items).contains("古城客栈"));
        ((RecyclerView) side.findViewById(R.id.recycle_bianming_item)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // A tap on the first side category must start a column screen whose fragment extra is
        // FragmentLife.
        Intent next = shadowOf(life).getNextStartedActivity();
        assertEquals("FragmentLife", next.getStringExtra("fragment"));
        RecyclerView list = loaded(Robolectric.buildActivity(TypeinforActivity.class, next).setup().get());
        assertEquals(2, list.getAdapter().getItemCount());
        // The column shows two shops and the category label for the food category.
        assertTrue(texts(list).containsAll(Arrays.asList("港口海鲜大排档", "稔山梅菜扣肉老店", "分类：美食")));
    }

    /**
     * The circle feed is not waited on through the refresh spinner. It counts as ready once its
     * first row has a view holder.
     */
    private static RecyclerView circle() throws Exception {
        RecyclerView list = column("FragmentCircle", 6).findViewById(R.id.recycle);
        idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    /**
     * Scrolls to each position in turn and idles the main looper so that row is laid out; a holder
     * for an unlaid position would be null. It returns the first row whose texts contain the
     * wanted text, and otherwise fails with that text as the message.
     */
    private static View post(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            if (texts(item).contains(text)) {
                return item;
            }
        }
        throw new AssertionError(text);
    }

    @Test
    public void circleListsPostsAndLoadsMore() throws Exception {
        RecyclerView list = circle();
        assertEquals(10, list.getAdapter().getItemCount());
        // Each poll scrolls another 3000 px, which keeps triggering load more until the post from
        // the next page appears.
        idleUntil(() -> {
            list.scrollBy(0, 3000);
            return texts(list).contains("今天的巽寮湾真美");
        });
    }

    @Test
    public void circleImagesVideoAndDigg() throws Exception {
        RecyclerView list = circle();
        TextView digg = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.circle_item_digg);
        // The digg label reads like "赞 5"; substring(2) drops the two-character prefix, so 5
        // becomes the expected "赞 6".
        String raised = "赞 " + (Integer.parseInt(digg.getText().toString().substring(2)) + 1);
        digg.performClick();
        idleUntil(() -> raised.equals(digg.getText().toString()));
        ((ViewGroup) post(list, "菜市场的荔枝上市了").findViewById(R.id.circle_item_grid)).getChildAt(1).performClick();
        // Tapping the second grid image must open the picture viewer at position 1, with the
        // matching image address at index 1 of the imgs array.
        Intent scan = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(1, scan.getIntExtra("position", 0));
        assertTrue(scan.getComponent().getClassName().endsWith("ScanPictureActivity") && scan.getStringArrayExtra("imgs")[1].endsWith("p506b.png"));
        post(list, "下班路上看到的晚霞").findViewById(R.id.circle_item_video).performClick();
        // A video post plays in a PlayVideoDialog that must be showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PlayVideoDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void circlePublishesTextAndPickedVideo() throws Exception {
        // A current user with a sid is set before the screen opens, so the publish path runs as a
        // signed-in user.
        User.UserData user = new User.UserData();
        user.setSid("u1001");
        MyApplication.getInstance().setCurrentUser(user);
        RecyclerView list = circle();
        Activity a = (Activity) list.getContext();
        a.findViewById(R.id.circle_publish).performClick();
        a.findViewById(R.id.circle_publish_send).performClick();
        // Sending with no text is refused with this toast.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // The nanoTime suffix makes the post text unique, so an older post cannot satisfy the
        // checks below.
        String text = "t7 " + System.nanoTime();
        ((EditText) a.findViewById(R.id.circle_publish_text)).setText(text);
        a.findViewById(R.id.circle_publish_video).performClick();
        // The video button opens a chooser dialog, and its local video button starts a picker for
        // a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_localvideo).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File clip = new File(a.getCacheDir(), "clip.mp4");
        // A 64-byte empty file in the cache directory serves as the picked clip; its Uri is fed
        // back as an OK result.
        Files.write(clip.toPath(), new byte[64]);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        a.findViewById(R.id.circle_publish_send).performClick();
        // After the second send the new post must reach the feed, and its video view must be
        // visible.
        idleUntil(() -> texts(list).contains(text));
        assertEquals(View.VISIBLE, post(list, text).findViewById(R.id.circle_item_video).getVisibility());
    }
}
