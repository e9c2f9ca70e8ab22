/*
 * Runs live TV and radio under Robolectric: the live tab, the TV dialog and the live screen, the
 * radio screen with its stations and programmes, and the live entries in both home grids. Each
 * test registers a media info provider and records every MediaPlayer shadow it creates. playing
 * then waits for the newest one to start and checks which stream it opened. The tab, find and tap
 * helpers reach views by their visible text, tap the nearest clickable ancestor and return what
 * started. Some tests edit the stub server's static db JSON through reflection and undo the change
 * in a finally block.
 */
package com.smart.huidong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.ProgramInfoList;
import com.smart.core.widget.PlayVideoDialog;
import com.smart.huidong.activity.*;
import com.smart.stubserver.ContentServer;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Live TV and radio: the live tab, the players, the live screens and the home grids' live entries. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    /**
     * Every stream the tests expect to play lies under this prefix.
     */
    private static final String MEDIA = "https://api.cms.example:8201/v1_1/media/";
    /**
     * JUnit makes a new instance for each test, so this list starts empty in every test; the
     * create listener is set again in media to point at it.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    @Before
    public void media() {
        // Every data source reports a 60000 ms duration and no preparation delay, so players
        // created by the app can be prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    private ShadowMediaPlayer playing(String file) throws Exception {
        // Only the newest player is checked, so a switch of stream counts once the replacement
        // player has started.
        TestSupport.idleUntil(() -> players.get(players.size() - 1).getState() == ShadowMediaPlayer.State.STARTED);
        ShadowMediaPlayer last = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(MEDIA + file), last.getDataSource());
        return last;
    }

    /**
     * Drains every intent the new MainActivity and the tab tap have started, so a later
     * getNextStartedActivity sees only what the test's own tap starts.
     */
    private static MainActivity tab(int index) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.main_bottom)).getChildAt(index).performClick();
        while (shadowOf(main).getNextStartedActivity() != null) {
            continue;
        }
        return main;
    }

    /**
     * Depth-first search that skips any subtree not VISIBLE and matches the whole text exactly; it
     * returns the first hit in child order, or null.
     */
    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Waits for the text to appear, then climbs to the nearest ancestor with a click listener and
     * taps it. It then waits until either an activity start is recorded or a PlayVideoDialog is
     * the latest dialog, and returns the started intent, which is null when only the dialog
     * appeared.
     */
    private static Intent tap(Activity a, String text) throws Exception {
        TestSupport.idleUntil(() -> find(a.getWindow().getDecorView(), text) != null);
        View v = find(a.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        TestSupport.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() instanceof PlayVideoDialog);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void liveTabListsTvAndRadioAndPlaysTvInADialog() throws Exception {
        MainActivity main = tab(2);
        // A TV channel plays in a dialog, so no activity is started.
        assertNull(tap(main, "惠东综合频道"));
        assertTrue(TestSupport.texts(main.getWindow().getDecorView()).containsAll(Arrays.asList(" 电视 ", " 广播 ", "惠东人民广播电台")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PlayVideoDialog);
        ShadowMediaPlayer player = playing("tv201.m3u8");
        dialog.dismiss();
        // Dismissing the dialog must take its player to END.
        TestSupport.idleUntil(() -> player.getState() == ShadowMediaPlayer.State.END);
    }

    @Test
    public void radioPlaysTheStationAndMarksTheProgrammeOnAir() throws Exception {
        MainActivity main = tab(2);
        TestSupport.idleUntil(() -> find(main.getWindow().getDecorView(), "惠东人民广播电台") != null);
        ((RecyclerView) find(main.getWindow().getDecorView(), "惠东人民广播电台").getParent().getParent().getParent()).scrollToPosition(3);
        Intent intent = tap(main, "交通音乐广播");
        // The tapped station is the second, so index 1 is passed on.
        assertEquals(1, intent.getIntExtra("index", -1));
        RadioPlayActivity radio = Robolectric.buildActivity(RadioPlayActivity.class, intent).setup().get();
        assertEquals("交通音乐广播", ((TextView) radio.findViewById(R.id.radio_play_title)).getText().toString());
        playing("fm302.m3u8");
        ListView list = radio.findViewById(R.id.radio_program_list);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 8);
        List<String> states = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            // Rows are built straight from the adapter with no convert view, so all 8 can be read
            // even if the list has not laid them out.
            states.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.play_state)).getText().toString());
        }
        int hour = LocalTime.now().getHour();
        int onAir = 0;
        // Counts the programme start hours already reached. At 13:00 the starts 6, 8 and 12 have
        // passed, so row 3 is on air; before 06:00 the count is 0, the first row.
        for (int start : new int[]{6, 8, 12, 14, 18, 19, 21}) {
            onAir += hour >= start ? 1 : 0;
        }
        // Exactly one programme may carry the on air label, and it must be at that row.
        assertEquals(1, Collections.frequency(states, "正在直播"));
        assertEquals(onAir, states.indexOf("正在直播"));
    }

    @Test
    public void liveScreenFromTheHomeGridPlaysTheFirstAndATapSwitches() throws Exception {
        // The home grid's TV entry opens the live screen on the first channel.
        Intent intent = tap(tab(0), "电视直播");
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        TextView title = live.findViewById(R.id.live_playing_title);
        assertEquals("惠东综合频道", title.getText().toString());
        playing("tv201.m3u8");
        ListView list = live.findViewById(R.id.live_list);
        TestSupport.idleUntil(() -> list.getChildCount() == 2);
        // Tapping the second of the two channels must switch both the title and the stream.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("惠东公共频道", title.getText().toString());
        playing("tv202.m3u8");
    }

    @Test
    public void columnGridOpensTheLiveListAndTheRadio() throws Exception {
        MainActivity main = tab(1);
        Intent intent = tap(main, "电视直播");
        // The column grid's TV entry opens a list screen that also shows the radio station.
        Activity lives = Robolectric.buildActivity(LiveFragmentActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> TestSupport.texts(lives.getWindow().getDecorView()).contains("惠东人民广播电台"));
        ((RecyclerView) main.findViewById(R.id.recycle_bianming_item)).scrollToPosition(5);
        intent = tap(main, "广播");
        assertEquals(RadioPlayActivity.class.getName(), intent.getComponent().getClassName());
        // The radio entry opens the radio screen at the first station.
        assertEquals(0, intent.getIntExtra("index", -1));
        RadioPlayActivity radio = Robolectric.buildActivity(RadioPlayActivity.class, intent).setup().get();
        playing("fm301.m3u8");
        ListView stations = radio.findViewById(R.id.radio_station_list);
        ListView programs = radio.findViewById(R.id.radio_program_list);
        TestSupport.idleUntil(() -> stations.getCount() == 2 && programs.getAdapter().getCount() == 8);
        // The station row is built from the adapter, so the click does not depend on layout; it
        // must switch the title, the stream and the programme list.
        stations.performItemClick(stations.getAdapter().getView(1, null, stations), 1, 1);
        assertEquals("交通音乐广播", ((TextView) radio.findViewById(R.id.title_text)).getText().toString());
        playing("fm302.m3u8");
        TestSupport.idleUntil(() -> programs.getAdapter().getCount() == 8);
        assertEquals("音乐不打烊", ((ProgramInfoList.LiveProgram) programs.getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void anEmptyRadioListOpensWithNothingPlaying() throws Exception {
        JsonArray lives = ((JsonObject) ReflectionHelpers.getStaticField(ContentServer.class, "db")).getAsJsonArray("lives");
        // Index 3 is removed before index 2 so that the second removal still points at the
        // intended entry. The removed entries leave the lives array with no radio stations.
        JsonElement fm302 = lives.remove(3), fm301 = lives.remove(2);
        try {
            MainActivity main = tab(1);
            TestSupport.idleUntil(() -> find(main.getWindow().getDecorView(), "广播") != null);
            ((View) find(main.getWindow().getDecorView(), "广播").getParent()).performClick();
            TestSupport.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
            RadioPlayActivity radio = Robolectric.buildActivity(RadioPlayActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            // With no stations the list is empty and no MediaPlayer is created.
            assertEquals(0, ((ListView) radio.findViewById(R.id.radio_station_list)).getAdapter().getCount());
            assertTrue(players.isEmpty());
        } finally {
            // Both entries are appended back at the end of the array in their old order, even if
            // the test failed.
            lives.add(fm301);
            lives.add(fm302);
        }
    }

    @Test
    public void aProgrammeListTheServerRefusesIsToldAndLeftEmpty() throws Exception {
        // Live id 999 is not on the server, so its programme request is refused.
        LiveList.Liveinfor gone = new Gson().fromJson("{id:999,title:'停播',ctype:12,url:'" + MEDIA + "fm999.m3u8'}", LiveList.Liveinfor.class);
        Intent intent = new Intent().putExtra("index", 0).putExtra("bean", new ArrayList<>(Collections.singletonList(gone)));
        RadioPlayActivity radio = Robolectric.buildActivity(RadioPlayActivity.class, intent).setup().get();
        // The refusal must be reported with this toast and leave the programme list empty.
        TestSupport.idleUntil(() -> "直播不存在: 999".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ListView) radio.findViewById(R.id.radio_program_list)).getAdapter().getCount());
    }

    @Test
    public void aLiveListThatFailsToLoadToastsNoContent() throws Exception {
        // Entry 2 of lives gets a non-numeric hits value, so the list response can no longer be
        // read as live items.
        JsonObject radio = ((JsonObject) ReflectionHelpers.getStaticField(ContentServer.class, "db")).getAsJsonArray("lives").get(2).getAsJsonObject();
        JsonElement hits = radio.get("hits");
        radio.addProperty("hits", "unreadable");
        try {
            MainActivity main = tab(1);
            TestSupport.idleUntil(() -> find(main.getWindow().getDecorView(), "广播") != null);
            ((View) find(main.getWindow().getDecorView(), "广播").getParent()).performClick();
            // The failed load must show the no-content toast and start no activity.
            TestSupport.idleUntil(() -> "暂无内容".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            // The same object is edited in place, so adding hits again replaces the unreadable
            // value.
            radio.add("hits", hits);
        }
    }
}
