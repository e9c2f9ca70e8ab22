/*
 * Runs the main screen under Robolectric: the home tab, its pager of column pages and bottom tabs,
 * the grid entries that open column screens and web pages, read marks, video playback and news
 * detail. A test calls page first, which starts the server and a fresh MainActivity and sets the a
 * and pager fields used by view and tab. Later screens are only recorded as started, so open takes
 * each intent from the application's shadow and builds the activity from it. One test skips the
 * activity and binds four list adapters directly to check that a reused cell keeps no old image.
 */
package com.smart.huidong;

import static com.smart.huidong.TestSupport.idleUntil;
import static com.smart.huidong.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.smart.core.cmsdata.model.v1_1.HomeGridItem;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.widget.NewsDetailHeaderView;
import com.smart.core.widget.PlayVideoDialog;
import com.smart.huidong.activity.MainActivity;
import com.smart.huidong.activity.NewsDetailActivity;
import com.smart.huidong.activity.ScanPictureActivity;
import com.smart.huidong.activity.ShowWapActivity;
import com.smart.huidong.activity.TypeinforActivity;
import com.smart.huidong.adapter.section.HomeGridAdapter;
import com.smart.huidong.adapter.section.LifeGridAdapter;
import com.smart.huidong.adapter.section.LivelistFragmentAdapter;
import com.smart.huidong.adapter.section.LunYingAdapter;
import com.smart.huidong.fragment.HuoDongFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home tab, column screens, read marks and news detail. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Null until page runs; view and tab both use these fields, so they fail if page has not run
     * first.
     */
    private MainActivity a;
    private ViewPager pager;

    /**
     * Every call builds a new MainActivity, and readTitleGreyAndDetail uses this to show that a
     * read mark outlives the first activity.
     */
    private View page(int i) throws Exception {
        TestSupport.startServer();
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        pager = a.findViewById(R.id.mycol_viewpager);
        // The pager is ready only when all four column pages are in its adapter.
        idleUntil(() -> pager.getAdapter().getCount() == 4);
        return view(i);
    }

    private View view(int i) throws Exception {
        // Waits for the view of the fragment that getItem returns for this page before handing it
        // back.
        Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        idleUntil(() -> f.getView() != null);
        return f.getView();
    }

    /**
     * Waits for an exact row count, so a list that loads more or fewer rows than expected keeps
     * the test waiting.
     */
    private static RecyclerView list(View root, int items) throws Exception {
        RecyclerView rv = root.findViewById(R.id.recycle);
        idleUntil(() -> rv.getAdapter().getItemCount() == items);
        return rv;
    }

    /**
     * Scrolls first, because a position that is not laid out has no view holder.
     */
    private static View at(RecyclerView rv, int pos) throws Exception {
        rv.scrollToPosition(pos);
        idleUntil(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Checks only the direct children of g, polling until one of them contains the text in its
     * subtree, and returns that child, so a click lands on the whole row. The one-slot array lets
     * the lambda store the hit, and the loop stops at the first match.
     */
    private static View row(ViewGroup g, String text) throws Exception {
        View[] hit = new View[1];
        idleUntil(() -> {
            for (int i = 0; i < g.getChildCount() && hit[0] == null; i++) {
                hit[0] = texts(g.getChildAt(i)).contains(text) ? g.getChildAt(i) : null;
            }
            return hit[0] != null;
        });
        return hit[0];
    }

    /**
     * This title appears both in the 本地 sub column and on the detail screen of home item 4.
     */
    private static final String XL = "巽寮湾海滨旅游季正式启动";

    /**
     * Consumes the next intent started anywhere in the application and checks its class, so
     * consecutive calls see consecutive starts.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    /**
     * Taps the i-th child of the bottom radio group.
     */
    private void tab(int i) {
        ((RadioGroup) a.findViewById(R.id.main_bottom)).getChildAt(i).performClick();
    }

    @Test
    public void aRecycledCellKeepsNoImageOfItsEarlierItem() throws Exception {
        // Each adapter binds item 0, which has a network image, and then item 1, which has none,
        // into the same holder. After that the image must have no drawable and the default
        // background, so nothing is left over from item 0.
        RecyclerView rv = new RecyclerView(Robolectric.buildActivity(Activity.class).setup().get());
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        String img = "https://api.cms.example:8201/v1_1/img/n1001.png";
        // Both grid items differ in their first argument and their image: one has an address, the
        // other has the default mipmap's id as a string.
        List<HomeGridItem> grid = Arrays.asList(new HomeGridItem(1, img, "网", 0, "", 0, 0, 0),
                new HomeGridItem(0, String.valueOf(R.mipmap.defaut640_360), "本地", 0, "", 0, 0, 0));
        Gson gson = new Gson();
        BaseRecyclerViewAdapter[] adapters = {new HomeGridAdapter(rv, grid), new LifeGridAdapter(rv, grid),
                new LivelistFragmentAdapter(rv, Arrays.asList(gson.fromJson("[{'img':'" + img + "'},{'img':''}]", LiveList.Liveinfor[].class))),
                new LunYingAdapter(rv, Arrays.asList(gson.fromJson("[{'imgs':['" + img + "']},{'imgs':[]}]", NewsInfoList.NewsInfo[].class)))};
        // View ids line up with the adapters by index: home grid, life grid, live list, then
        // LunYing.
        int[] ids = {R.id.home_item_icon, R.id.home_item_icon, R.id.radio_img, R.id.lueying_lm_img};
        for (int i = 0; i < adapters.length; i++) {
            BaseRecyclerViewAdapter.BaseViewHolder holder = adapters[i].onCreateViewHolder(rv, 0);
            adapters[i].onBindViewHolder(holder, 0);
            adapters[i].onBindViewHolder(holder, 1);
            ImageView image = holder.itemView.findViewById(ids[i]);
            assertNull(image.getDrawable());
            assertEquals(R.mipmap.defaut640_360, shadowOf(image.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void pagerAndHomeTabToPage0() throws Exception {
        page(0);
        assertEquals("[首页, 要闻, 视频, 民生]", texts(a.findViewById(R.id.mycol_tabs)).toString());
        // The pager is moved to page 2, and then the home tab is tapped again after another tab;
        // the check is that this brings the pager back to page 0.
        pager.setCurrentItem(2);
        tab(1);
        tab(0);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void loadMoreEightThenNoFooter() throws Exception {
        View home = page(0);
        RecyclerView rv = list(home, 12);
        rv.scrollBy(0, 100000);
        idleUntil(() -> rv.getAdapter().getItemCount() == 17);
        rv.scrollBy(0, 100000);
        View bar = home.findViewById(R.id.circle_progress);
        assertEquals(View.VISIBLE, bar.getVisibility());
        idleUntil(() -> bar.getVisibility() == View.GONE);
        assertEquals(17, rv.getAdapter().getItemCount());
    }

    @Test
    public void liveVodAndGrid() throws Exception {
        View home = page(0);
        list(home, 12);
        home.findViewById(R.id.home_live_btn).performClick();
        // Compares the checked radio button id with 2 and waits until the live button has switched
        // the bottom bar.
        idleUntil(() -> ((RadioGroup) a.findViewById(R.id.main_bottom)).getCheckedRadioButtonId() == 2);
        home.findViewById(R.id.home_vod_btn).performClick();
        // Consumes the intent from the video on demand button, so the next open sees the one from
        // the grid.
        open(TypeinforActivity.class);
        row(home.findViewById(R.id.homegpage_gridview), "民生").performClick();
        View t = open(TypeinforActivity.class).findViewById(R.id.typeinfor_container);
        // The 民生 grid entry opens a column of 5 rows that includes this news.
        assertTrue(texts(list(t, 5)).contains("惠东县新增多个便民服务点"));
    }

    @Test
    public void tab1GridToHuoDong() throws Exception {
        page(0);
        tab(1);
        // The column grid exists only after tab 1 has been built, so the test waits for it.
        idleUntil(() -> a.findViewById(R.id.recycle_bianming_item) != null);
        row(a.findViewById(R.id.recycle_bianming_item), "活动").performClick();
        TypeinforActivity t = open(TypeinforActivity.class);
        // The 活动 entry must open column 31 hosted in a HuoDongFragment.
        assertEquals(31, t.getIntent().getIntExtra("lmid", 0));
        assertTrue(t.getSupportFragmentManager().findFragmentById(R.id.typeinfor_container) instanceof HuoDongFragment);
    }

    @Test
    public void tab1GridPageSharesItsAddress() throws Exception {
        page(0);
        tab(1);
        idleUntil(() -> a.findViewById(R.id.home_grid_container) != null);
        // The grid container holds several pages, so the page whose texts contain the entry is
        // found first and the row is then found inside that page's own list.
        View grid = row(a.findViewById(R.id.home_grid_container), "惠东公告");
        row(grid.findViewById(R.id.recycle_bianming_item), "惠东公告").performClick();
        ShowWapActivity page = open(ShowWapActivity.class);
        page.findViewById(R.id.news_title_share).performClick();
        // The share button starts a chooser, and the real send intent is its EXTRA_INTENT.
        Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the title twice, then the page address, joined by newlines.
        assertEquals("惠东公告\n惠东公告\nhttps://api.cms.example:8201/v1_1/wap/notice.php", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void readTitleGreyAndDetail() throws Exception {
        RecyclerView rv = list(page(0), 12);
        // The pre-increment starts the search at row 3. Rows whose title is already grey, having
        // been read earlier, are skipped until an unread row is found.
        int pos = 2;
        TextView title;
        do {
            title = at(rv, ++pos).findViewById(R.id.homepage_sub_item_title);
        } while (title.getCurrentTextColor() == Color.GRAY);
        ((View) title.getParent()).performClick();
        // Clicking the row greys its title at once.
        assertEquals(Color.GRAY, title.getCurrentTextColor());
        open(NewsDetailActivity.class);
        // A fresh MainActivity must show the same row grey, so the read mark outlives the activity
        // that set it.
        title = at(list(page(0), 12), pos).findViewById(R.id.homepage_sub_item_title);
        assertEquals(Color.GRAY, title.getCurrentTextColor());
    }

    @Test
    public void videoNewsPlaysInDialog() throws Exception {
        page(0);
        // The video column is reached through the tab strip rather than the pager.
        row(a.findViewById(R.id.mycol_tabs), "视频").performClick();
        // The video column lists 4 rows; row 1 plays in a dialog instead of starting a screen.
        at(list(view(2), 4), 1).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PlayVideoDialog);
    }

    @Test
    public void columnPageAndSubColumn() throws Exception {
        View col = page(1);
        row(a.findViewById(R.id.mycol_tabs), "要闻").performClick();
        // The first row of the column list holds the banner of headline slides.
        ViewGroup banner = at(list(col, 16), 0).findViewById(R.id.news_head_banner);
        String title = "惠东中学举行高考誓师大会";
        // The slide for this title is found inside the banner, then its row inside that, and its
        // image must be the default placeholder resource.
        ImageView img = row((ViewGroup) row(banner, title), title).findViewById(R.id.widget_banner_item_img);
        assertEquals(R.mipmap.defaut640_360, shadowOf(img.getDrawable()).getCreatedFromResId());
        row(col.findViewById(R.id.news_center), "本地").performClick();
        TypeinforActivity t = open(TypeinforActivity.class);
        // The 本地 sub column opens with that name as its title and 8 rows including XL.
        assertEquals("[本地]", texts(t.findViewById(R.id.news_title_text)).toString());
        assertTrue(texts(list(t.findViewById(R.id.typeinfor_container), 8)).contains(XL));
    }

    @Test
    public void detailCommentsShareImage() throws Exception {
        at(list(page(0), 12), 4).performClick();
        RecyclerView rv = open(NewsDetailActivity.class).findViewById(R.id.news_detail_recycle);
        // The detail list has two rows, the header with the article and one comment.
        idleUntil(() -> rv.getAdapter().getItemCount() == 2);
        View header = at(rv, 0);
        assertEquals("[" + XL + "]", texts(header.findViewById(R.id.tvTitle)).toString());
        assertTrue(texts(at(rv, 1).findViewById(R.id.tv_time)).get(0).startsWith("2024-"));
        header.findViewById(R.id.share_icon1).performClick();
        // The first share button only produces this toast here.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        ((NewsDetailHeaderView.JSInterface) shadowOf((WebView) header.findViewById(R.id.wv_content)).getJavascriptInterface("imagelistner"))
                .openImage(new String[] {"n1002a.png", "n1002b.png"}, 1);
        // The image callback comes from the page's script bridge. It is called directly with two
        // images and index 1, and the viewer must show the 1-based indicator 2/2.
        idleUntil(() -> true);
        assertEquals("[2/2]", texts(open(ScanPictureActivity.class).findViewById(R.id.scan_picture_indicator)).toString());
    }
}
