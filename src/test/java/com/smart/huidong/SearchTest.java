/*
 * Robolectric tests of the main screen's top search box, run against the shared content server.
 * Before each test, focused() builds MainActivity, waits for the server-filled hint and focuses
 * the box, which brings up the search page. search() types a word, taps the search button and
 * idles the main looper once. results() polls the fragment manager for a NewslistFragment showing
 * a given title. The history is checked both on screen and through PreferencesHelper.getSearch,
 * newest entry first.
 */
package com.smart.huidong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.smart.core.hintlayout.AutoHintLayout;
import com.smart.core.tools.PreferencesHelper;
import com.smart.huidong.activity.MainActivity;
import com.smart.huidong.fragment.NewslistFragment;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The main screen's search: typing, the hint, the lists, history and back. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private MainActivity a;
    /**
     * box belongs to the activity built in open; reassigning a, as one test does, leaves box on
     * the old activity.
     */
    private EditText box;

    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    @Before
    public void open() throws Exception {
        a = focused();
        box = a.findViewById(R.id.top_search);
    }

    private static MainActivity focused() throws Exception {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText e = m.findViewById(R.id.top_search);
        // The hint keyword arrives from the server, so the box is usable only once it is
        // non-empty.
        TestSupport.idleUntil(() -> e.getHint() != null && e.getHint().length() > 0);
        // Focusing the box is what shows the search page.
        e.requestFocus();
        return m;
    }

    private void search(String word) throws Exception {
        box.setText(word);
        a.findViewById(R.id.mian_search).performClick();
        // A condition that is always true idles the main looper exactly once and returns.
        TestSupport.idleUntil(() -> true);
    }

    private RecyclerView results(String title) throws Exception {
        RecyclerView[] rv = new RecyclerView[1];
        TestSupport.idleUntil(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                // A fragment's view is null until it is created; if several list fragments match,
                // the last one wins.
                if (f instanceof NewslistFragment && f.getView() != null) {
                    rv[0] = f.getView().findViewById(R.id.recycle);
                }
            }
            return rv[0] != null && TestSupport.texts(rv[0]).contains(title);
        });
        return rv[0];
    }

    private static RecyclerView shown(MainActivity m, int id, int rows) throws Exception {
        RecyclerView rv = m.findViewById(id);
        TestSupport.idleUntil(() -> rv.getChildCount() >= rows);
        return rv;
    }

    private void back() {
        // Only a down event is sent; the back tests below show the app acts on it alone.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void typedKeywordShowsServerResultsAndATapOpensTheNews() throws Exception {
        assertEquals(View.VISIBLE, a.findViewById(R.id.search_scrollview).getVisibility());
        search("荔枝");
        RecyclerView rv = results("稔山镇荔枝喜获丰收");
        View shownOver = a.findViewById(R.id.main_fl);
        android.view.ViewGroup stack = (android.view.ViewGroup) shownOver.getParent();
        assertEquals(View.VISIBLE, shownOver.getVisibility());
        // The results frame comes later than the search page in their parent's child order, so it
        // is drawn over it.
        assertTrue(stack.indexOfChild(shownOver) > stack.indexOfChild(a.findViewById(R.id.search_scrollview)));
        rv.getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The tapped row passes its news id, here 1008, as the "id" extra.
        assertEquals("1008", next.getStringExtra("id"));
    }

    @Test
    public void emptyBoxSearchesTheHintKeywordOrToastsWithoutOne() throws Exception {
        String hint = box.getHint().toString();
        // An empty box takes the hint keyword as the search word and writes it into the box.
        search("");
        assertEquals(hint, box.getText().toString());
        ((AutoHintLayout) a.findViewById(R.id.top_search_layout)).setTextList(new ArrayList<String>());
        // With the hint list emptied just above, there is no keyword to fall back on, so the
        // search toasts and the box stays empty.
        box.setText("");
        a.findViewById(R.id.mian_search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals("", box.getText().toString());
    }

    @Test
    public void hotAndRecommendItemsSearchAndLeadTheHistory() throws Exception {
        RecyclerView hot = shown(a, R.id.rv_recommend_bar_2, 1);
        String word = TestSupport.texts(hot.getChildAt(0)).get(0);
        hot.getChildAt(0).performClick();
        assertEquals(word, box.getText().toString());
        // In the server data, row 1 of the recommend bar is "新闻"; tapping it searches that word.
        shown(a, R.id.rv_recommend_bar_1, 3).getChildAt(1).performClick();
        assertEquals("新闻", box.getText().toString());
        RecyclerView history = shown(a, R.id.rv_recommend_bar_history, 2);
        // The latest search leads the history, so "新闻" comes before the hot word.
        assertEquals(Arrays.asList("新闻"), TestSupport.texts(history.getChildAt(0)));
        assertEquals(Arrays.asList(word), TestSupport.texts(history.getChildAt(1)));
    }

    @Test
    public void historyIsReadBackAfterRestartAndDeleteModeRemovesOne() throws Exception {
        search("公交");
        search("高考");
        // A new activity reads the history back from preferences, as after a restart.
        a = focused();
        RecyclerView history = shown(a, R.id.rv_recommend_bar_history, 2);
        assertEquals(Arrays.asList("高考"), TestSupport.texts(history.getChildAt(0)));
        assertEquals(Arrays.asList("公交"), TestSupport.texts(history.getChildAt(1)));
        // iv_delete turns on delete mode; the row count is taken before deleting.
        a.findViewById(R.id.iv_delete).performClick();
        int rows = history.getAdapter().getItemCount();
        // Deletes row 0, "高考", so "公交" moves up, and the removal is saved to preferences too.
        shown(a, R.id.rv_recommend_bar_history, 2).getChildAt(0).findViewById(R.id.iv_item_delete).performClick();
        TestSupport.idleUntil(() -> TestSupport.texts(history.getChildAt(0)).contains("公交"));
        assertEquals(rows - 1, history.getAdapter().getItemCount());
        assertFalse(PreferencesHelper.getInstance().getSearch().contains("高考"));
    }

    @Test
    public void aFirstSearchAfterLeavingTheSearchPageShowsItsResults() throws Exception {
        // The first back leaves the search page; focusing again and searching must still bring the
        // results into view.
        back();
        box.requestFocus();
        search("荔枝");
        assertTrue(results("稔山镇荔枝喜获丰收").isShown());
    }

    @Test
    public void aWordSearchedAgainLeadsTheSavedHistoryOnce() throws Exception {
        // "龙舟" is searched twice. It ends up once, at the front, with the others newest first: 龙舟,
        // 新地铁, 台风, 图书馆, 茶园.
        for (String word : new String[]{"龙舟", "茶园", "图书馆", "台风", "新地铁", "龙舟"}) {
            search(word);
        }
        assertEquals(Arrays.asList("龙舟", "新地铁", "台风", "图书馆", "茶园"), PreferencesHelper.getInstance().getSearch());
    }

    @Test
    public void backLeavesTheSearchPageFirstThenToastsThenLeaves() throws Exception {
        // The first back only closes the search page, leaving the main frame shown over it.
        back();
        assertEquals(View.GONE, a.findViewById(R.id.search_scrollview).getVisibility());
        View shownOver = a.findViewById(R.id.main_fl);
        android.view.ViewGroup stack = (android.view.ViewGroup) shownOver.getParent();
        assertEquals(View.VISIBLE, shownOver.getVisibility());
        assertTrue(stack.indexOfChild(shownOver) > stack.indexOfChild(a.findViewById(R.id.search_scrollview)));
        // The second back only warns with a toast; the third finishes the activity.
        back();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        back();
        assertTrue(a.isFinishing());
    }
}
