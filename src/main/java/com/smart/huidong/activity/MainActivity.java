/*
 * Runs the app's main screen: a bottom RadioGroup switches between four tab fragments in one
 * container, and a search box at the top turns the screen into a search overlay. initViews sets
 * each radio child's id to its child index before createFragment checks id 0, so every checked id
 * is also an index into mFragments. Focusing the search box calls reduce, which hides the tab
 * content and bottom bar and shows the hot-word and history panel. Losing focus calls expand,
 * which shows the current tab again. Each search goes through SetHistory or the history click
 * listener, which update the shown and stored history and display fragment 4 without changing
 * curIndex. A broadcast receiver lets other screens switch tabs while this activity is alive.
 */
package com.smart.huidong.activity;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.transition.AutoTransition;
import android.support.transition.TransitionManager;
import android.support.transition.TransitionSet;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.qiniu.pili.droid.shortvideo.demo.PermissionChecker;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.KeywordList;
import com.smart.core.cmsdata.model.v1_1.Register;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.hintlayout.AutoHintLayout;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.tools.UpdateHelper;
import com.smart.huidong.R;
import com.smart.huidong.adapter.section.ContentAdapter1;
import com.smart.huidong.adapter.section.ContentAdapter2;
import com.smart.huidong.adapter.section.OnItemClickListener;
import com.smart.huidong.adapter.section.OnItemDeleteListener;
import com.smart.huidong.app.MyApplication;
import com.smart.huidong.fragment.HomeFragment;
import com.smart.huidong.fragment.LivelistFragment;
import com.smart.huidong.fragment.MyColFragment;
import com.smart.huidong.fragment.MyFragment;
import com.smart.huidong.fragment.NewslistFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述： 首页
 */
public class MainActivity extends RxBaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Read only by onKeyDown: while true, the back key is consumed and does nothing.
     */
    private boolean playerIsFullScreen = false;
    @BindView(R.id.mian_top)
    View mian_top;
    @BindView(R.id.home_topview)
    View home_topview;
    @BindView(R.id.main_topimg)
    ImageView main_topimg;
    @BindView(R.id.top_search_layout)
    AutoHintLayout top_search_layout;
    @BindView(R.id.top_search)
    EditText top_search;
    @BindView(R.id.search_scrollview)
    NestedScrollView search_scrollview;
    @BindView(R.id.mian_search)
    TextView mian_search;
    @BindView(R.id.mian_back)
    ImageView mian_back;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.main_bottom)
    RadioGroup mMainBottomRG;
    @BindView(R.id.main_fl)
    FrameLayout main_fl;
    /**
     * Kept apart from mFragments so replaceFragment can reset its mViewPager to page 0 whenever
     * tab 0 is chosen.
     */
    private MyColFragment mMyColFragment;
    /**
     * Positions 0 to 3 match the bottom tabs, because radio ids equal child indexes. Position 4 is
     * the search results fragment.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Time of the last back press that showed the exit toast. A second press within 2000 ms ends
     * the process.
     */
    private long exitTime = 0;
    /**
     * Index of the tab currently shown, or -1 before the first replaceFragment. It is never set to
     * 4, so while search results are up it still names the tab that expand returns to.
     */
    private int curIndex = -1;

    /**
     * Created and registered in initViews and unregistered in onDestroy. It maps broadcast extras
     * to tab checks.
     */
    private BroadcastReceiver mReceiver;

    /**
     * The same instance as mFragments index 4. Searches call seach on it directly, before it is
     * shown.
     */
    private NewslistFragment searchFragment;

    /**
     * 隐藏搜索框
     */
    public void hideTopAndBottom() {
        // Only sets the flag. No view visibility is changed here.
        playerIsFullScreen = true;
    }

    /**
     * 显示搜索框
     */
    public void showTopAndBottom() {
        // Clearing the flag lets onKeyDown handle back presses again.
        playerIsFullScreen = false;
    }

    /**
     * Replaced by a new AutoTransition on each beginLayoutTransition call.
     */
    private TransitionSet mSet;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Log.i("RetrofitLog", "retrofitBack1 = 16");
        // Login restore and the update check start before any views are wired. Both run
        // asynchronously and do not touch the views set up below.
        initLogin();
        startToUpdate();
        mMainBottomRG.setOnCheckedChangeListener(this);
        // Must run before createFragment. createFragment calls check(0), and that id only exists
        // after the children are renumbered here.
        setRadioButtonId();
        // The listener is already set, so check(0) inside createFragment triggers onCheckedChanged
        // and replaceFragment(0) shows the first tab.
        createFragment();
        initPush();
        CheckPermission();
        top_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Both branches also record the focus state in searchFocused, which onKeyDown
                // reads to decide whether back leaves search mode.
                if (hasFocus) {
                    reduce();
                    searchFocused = hasFocus;
                } else {
                    expand();
                    searchFocused = hasFocus;
                }
            }
        });
        top_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 右侧图标：点击清空输入
                Drawable drawable = top_search.getCompoundDrawables()[2];
                if (drawable != null && event.getAction() == MotionEvent.ACTION_UP) {
                    // A touch counts as a tap on the icon when it ends to the right of the icon's
                    // left edge. Example: width 1080, right padding 20 and icon width 48 give a
                    // threshold of 1012 px.
                    if (event.getX() > top_search.getWidth() - top_search.getPaddingRight() - drawable.getIntrinsicWidth()) {
                        top_search.setText("");
                    }
                }
                // Returning false lets the EditText still handle the touch itself, for focus and
                // cursor placement.
                return false;
            }
        });
        mian_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With empty input, the hint layout's current title is searched instead. Only when
                // that title is also empty does the user get the toast.
                if (TextUtils.isEmpty(top_search.getText().toString())) {
                    if (!top_search_layout.getcurrenttitle().equals("")) {
                        SetHistory(top_search_layout.getcurrenttitle());
                    } else {
                        ToastHelper.showToastShort("请输入搜索内容");
                    }
                } else {
                    SetHistory(top_search.getText().toString());
                }
            }
        });
        mian_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When results are showing, the first tap goes back to the hot-word and history
                // panel. The next tap clears focus, which runs expand through the focus listener.
                if (main_fl.getVisibility() == View.VISIBLE) {
                    main_fl.setVisibility(View.GONE);
                    search_scrollview.setVisibility(View.VISIBLE);
                } else {
                    top_search.clearFocus();
                    // Clearing focus does not close the soft keyboard by itself, so it is hidden
                    // here as well.
                    hideSoftKeybord();
                }
            }
        });
        // The hot-word request answers on the main thread only after initViews returns, so
        // recommend2Adapter has been created by intView before the callback uses it.
        loadData();
        // History is loaded before intView so the history adapter's first display count is based
        // on the stored entries.
        initData();
        intView();
        // Tab margins are computed by hand only below API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            changeMargining();
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // send_int values 1, 2 and 3 check the matching tab. Other values are ignored.
                // Checking a tab that is not current runs replaceFragment through
                // onCheckedChanged.
                if (intent.getAction().equals("com.smatrt.huidong.bc.homepage_turn_on")) {
                    if (intent.getExtras().getInt("send_int") == 3) {
                        mMainBottomRG.check(3);
                    } else if (intent.getExtras().getInt("send_int") == 1) {
                        mMainBottomRG.check(1);
                    } else if (intent.getExtras().getInt("send_int") == 2) {
                        mMainBottomRG.check(2);
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.smatrt.huidong.bc.homepage_turn_on");
        registerReceiver(mReceiver, filter);

    }

    /**
     * 搜索框动画（恢复）
     */
    private void reduce() {
        top_search_layout.stop();
        // Left margin 35 dp makes room for mian_back and right margin 45 dp for mian_search, which
        // both become visible below.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        params.setMargins(DisplayUtil.dp2px(this, 35), 0, DisplayUtil.dp2px(this, 45), 0);
        top_search_layout.setLayoutParams(params);
        // The delayed transition records the current layout now and animates to the state reached
        // at the next layout pass. This covers the margin change and the visibility changes that
        // follow in the same frame.
        beginLayoutTransition(top_search_layout);
        mian_back.setVisibility(View.VISIBLE);
        mian_search.setVisibility(View.VISIBLE);
        Drawable drawablesea = getResources().getDrawable(R.mipmap.main_topsearch);
        // setCompoundDrawables uses the drawable's bounds as given, so they are set here at 80% of
        // intrinsic size. Example: a 40 px icon is drawn at 32 px.
        drawablesea.setBounds(0, 0, (int) (drawablesea.getIntrinsicWidth() * 0.8), (int) (drawablesea.getIntrinsicHeight() * 0.8));
        // The right drawable is left out, so the touch-to-clear check in initViews does nothing
        // while searching.
        top_search.setCompoundDrawables(drawablesea, null, null, null);
        search_scrollview.setVisibility(View.VISIBLE);
        // The tab container and bottom bar are hidden so the suggestion panel fills the screen.
        main_fl.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        mMainBottomRG.setVisibility(View.GONE);
    }

    /**
     * 搜索框动画（展开）
     */
    private void expand() {
        // Clears the query so the rotating hint in the hint layout shows again after restart.
        top_search.setText("");
        top_search_layout.restart();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        // Width is reset to MATCH_PARENT and margins to zero. reduce changes only the margins, so
        // this gives back the full-width box.
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.setMargins(0, 0, 0, 0);
        top_search_layout.setLayoutParams(params);
        beginLayoutTransition(top_search_layout);
        mian_back.setVisibility(View.GONE);
        mian_search.setVisibility(View.GONE);
        Drawable drawablemian = getResources().getDrawable(R.mipmap.main_topright);
        drawablemian.setBounds(0, 0, (int) (drawablemian.getIntrinsicWidth() * 0.8), (int) (drawablemian.getIntrinsicHeight() * 0.8));
        Drawable drawablesea = getResources().getDrawable(R.mipmap.main_topsearch);
        drawablesea.setBounds(0, 0, (int) (drawablesea.getIntrinsicWidth() * 0.8), (int) (drawablesea.getIntrinsicHeight() * 0.8));
        // Brings back the right-hand icon that reduce removed, at the same 80% scale.
        top_search.setCompoundDrawables(drawablesea, null, drawablemian, null);
        // curIndex equals the index passed here, so replaceFragment takes its same-index path: it
        // hides the search fragment if it was added and shows the current tab again.
        replaceFragment(curIndex);
        search_scrollview.setVisibility(View.GONE);
        main_fl.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        mMainBottomRG.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftKeybord() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);
    }

    /**
     * 布局变化过渡动画
     *
     * @param root
     */
    void beginLayoutTransition(ViewGroup root) {
        // AutoTransition fades views out, moves and resizes changed bounds, then fades views in.
        // It runs over 300 ms.
        mSet = new AutoTransition();
        mSet.setDuration(300);
        TransitionManager.beginDelayedTransition(root, mSet);
    }

    @BindView(R.id.linear_show_recommend)
    LinearLayout llShowRecommendBar;
    @BindView(R.id.linear_recommendbar1)
    LinearLayout llRecommend1Bar;
    @BindView(R.id.linear_recommendbar2)
    LinearLayout llRecommend2Bar;
    @BindView(R.id.rv_recommend_bar_1)
    RecyclerView recyclerViewRecommend1;
    @BindView(R.id.rv_recommend_bar_2)
    RecyclerView recyclerViewRecommend2;
    @BindView(R.id.rv_recommend_bar_history)
    RecyclerView recyclerViewHistory;
    /**
     * Adapters for the two hot-word grids. recommend1 has fixed entries, and recommend2 is filled
     * by loadData.
     */
    private ContentAdapter1 recommend1Adapter;
    private ContentAdapter1 recommend2Adapter;
    @BindView(R.id.iv_delete)
    ImageView ivHistoryDelete;
    @BindView(R.id.tv_finish)
    TextView tvHistoryDeleteFinish;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    /**
     * Shows historyContentList. setDisplayCount limits how many entries it shows, and
     * setShowDelete switches its delete mode.
     */
    private ContentAdapter2 historyAdapter;
    private List<String> recommend1ContentList = new ArrayList<>();
    private List<String> recommend2ContentList = new ArrayList<>();
    /**
     * Entries shown in the history grid. Empty strings are dropped in initData, and SetHistory
     * trims the list back to four.
     */
    private List<String> historyContentList = new ArrayList<>();
    /**
     * The full search history read from and saved through PreferencesHelper. SetHistory never
     * trims it.
     */
    private List<String> historyList = new ArrayList<>();
    private boolean isShowRecommend = true;
    /**
     * Starts true, matching the cap of four entries that intView applies first.
     */
    private boolean isHidePartialHistory = true;
    /**
     * While true, taps on history entries are ignored and the adapter shows delete controls.
     */
    private boolean isInHistoryDelete = false;
    /**
     * Set by the search box focus listener. onKeyDown checks it together with the panel's
     * visibility.
     */
    boolean searchFocused = false;

    /**
     * 搜索框下方布局以及点击事件
     */
    private void intView() {
        // The same two decorations go on all three grids. A HORIZONTAL and a VERTICAL divider
        // together draw lines between columns and rows.
        DividerItemDecoration decoration1 = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.HORIZONTAL);
        decoration1.setDrawable(new ColorDrawable(Color.parseColor("#e0e0e0")));
        DividerItemDecoration decoration2 = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL);
        decoration2.setDrawable(new ColorDrawable(Color.parseColor("#e0e0e0")));
        recommend1Adapter = new ContentAdapter1(getApplicationContext(), recommend1ContentList);
        recommend1Adapter.setItemClickListener(recommend1BarItemClickListener);
        // Three columns for the first hot-word grid, and two for the second grid and for history.
        GridLayoutManager manager1 = new GridLayoutManager(getApplicationContext(), 3);
        recyclerViewRecommend1.setLayoutManager(manager1);
        recyclerViewRecommend1.addItemDecoration(decoration1);
        recyclerViewRecommend1.addItemDecoration(decoration2);
        recyclerViewRecommend1.setAdapter(recommend1Adapter);
        recommend2Adapter = new ContentAdapter1(getApplicationContext(), recommend2ContentList);
        recommend2Adapter.setItemClickListener(recommend2BarItemClickListener);
        GridLayoutManager manager2 = new GridLayoutManager(getApplicationContext(), 2);
        recyclerViewRecommend2.setLayoutManager(manager2);
        recyclerViewRecommend2.addItemDecoration(decoration1);
        recyclerViewRecommend2.addItemDecoration(decoration2);
        recyclerViewRecommend2.setAdapter(recommend2Adapter);
        historyAdapter = new ContentAdapter2(getApplicationContext(), historyContentList);
        // The history grid starts collapsed to at most four entries. Example: seven stored entries
        // show four, and two show two.
        int i = historyContentList.size() <= 4 ? historyContentList.size() : 4;
        historyAdapter.setDisplayCount(i);
        historyAdapter.setItemClickListener(historyBarItemClickListener);
        historyAdapter.setItemDeleteListener(historyBarItemDeleteListener);
        GridLayoutManager manager3 = new GridLayoutManager(getApplicationContext(), 2);
        recyclerViewHistory.setLayoutManager(manager3);
        recyclerViewHistory.addItemDecoration(decoration1);
        recyclerViewHistory.addItemDecoration(decoration2);
        recyclerViewHistory.setAdapter(historyAdapter);
        // Sets the starting icons for the unfocused state, matching what expand sets later.
        Drawable drawablemian = getResources().getDrawable(R.mipmap.main_topright);
        drawablemian.setBounds(0, 0, (int) (drawablemian.getIntrinsicWidth() * 0.8), (int) (drawablemian.getIntrinsicHeight() * 0.8));
        Drawable drawablesea = getResources().getDrawable(R.mipmap.main_topsearch);
        drawablesea.setBounds(0, 0, (int) (drawablesea.getIntrinsicWidth() * 0.8), (int) (drawablesea.getIntrinsicHeight() * 0.8));
        top_search.setCompoundDrawables(drawablesea, null, drawablemian, null);
    }

    /**
     * 热聚
     */
    private OnItemClickListener recommend1BarItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View child, int position) {
            // position indexes into the adapter's list, so the tapped keyword is searched and
            // added to history.
            SetHistory(recommend1ContentList.get(position));
        }
    };

    /**
     * 热搜
     */
    private OnItemClickListener recommend2BarItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View child, int position) {
            SetHistory(recommend2ContentList.get(position));
        }
    };

    /**
     * 历史
     */
    private OnItemClickListener historyBarItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View child, int position) {
            // In delete mode a tap on an entry does nothing. Only the delete listener acts.
            if (!isInHistoryDelete) {
                top_search.setText(historyContentList.get(position));
                searchFragment.seach(historyContentList.get(position));
                String item = historyContentList.get(position);
                // Moves the tapped entry to the front of both lists, removing by the same position
                // in each. Example: tapping position 2 of [a, b, c] gives [c, a, b].
                historyList.remove(position);
                historyList.add(0, item);
                historyContentList.remove(position);
                historyContentList.add(0, item);
                // The reordered full list is saved at once, so the order survives a restart.
                PreferencesHelper.getInstance().saveSearch(historyList);
                // Search results are shown as fragment 4. curIndex stays on the current tab, so
                // expand can return to it.
                replaceFragment(4);
                if (main_fl.getVisibility() == View.GONE) {
                    main_fl.setVisibility(View.VISIBLE);
                }
                historyAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * 删除历史记录
     */
    private OnItemDeleteListener historyBarItemDeleteListener = new OnItemDeleteListener() {

        @Override
        public void onItemDelete(View child, int position) {
            // Removes by the same position in both lists and saves the full list at once.
            historyContentList.remove(position);
            historyList.remove(position);
            PreferencesHelper.getInstance().saveSearch(historyList);
            // Delete mode always shows every entry (see onHistoryDeleteToggle), so the count
            // follows the new size.
            historyAdapter.setDisplayCount(historyContentList.size());
            historyAdapter.notifyDataSetChanged();
        }
    };

    /**
     * 兼容底部导航条底部图片ico
     */
    private void changeMargining() {
        int deWidth = DisplayUtil.getScreenWidth(getApplicationContext());
        // The screen is split into four equal columns, one per tab. A 25 dp icon is centred in
        // each column with equal side margins.
        int everyWidth = deWidth / 4;
        int width = DisplayUtil.dp2px(getApplicationContext(), 25);
        int iconWidth = everyWidth - width;
        // Example: a 1080 px screen gives 270 px columns. 25 dp at density 3 is 75 px, so the
        // margin is (270 - 75) / 2 = 97 px on each side.
        int marginWidth = iconWidth / 2;
        for (int i = 0; i < mMainBottomRG.getChildCount(); i++) {
            View container = mMainBottomRG.getChildAt(i);
            RadioGroup.LayoutParams layoutParams = (RadioGroup.LayoutParams) container.getLayoutParams();
            // The 10 px top and bottom margins are fixed pixels, not dp.
            layoutParams.setMargins(marginWidth, 10, marginWidth, 10);
        }

    }

    /**
     * 加载默认数据
     */
    private void initData() {
        // Fixed entries for the first hot-word grid.
        recommend1ContentList.add("会东");
        recommend1ContentList.add("新闻");
        recommend1ContentList.add("领导");
        // Replaces the empty list created at the field with the stored history.
        historyList = PreferencesHelper.getInstance().getSearch();
        for (int i = 0; i < historyList.size(); i++) {  //清除历史里空数据
            if (!historyList.get(i).equals("")) {
                historyContentList.add(historyList.get(i));
            }
        }
    }

    /**
     * 点击搜索框推荐历史开启搜索并填充列表
     *
     * @param historyList
     */
    private void SetHistory(String historyList) {
        // The parameter is the search term and shadows the field of the same name.
        // this.historyList below means the full stored list.
        top_search.setText(historyList);
        searchFragment.seach(historyList);
        int id = -1;
        // There is no break, so id ends as the last matching index in the shown list, or -1 when
        // the term is new.
        for (int i = 0; i < historyContentList.size(); i++) {
            if (historyContentList.get(i).equals(historyList)) {
                id = i;
            }
        }
        // remove(Object) drops the first equal entry from the full list, or does nothing if the
        // term is absent.
        this.historyList.remove(historyList);
        if (id != -1) {
            historyContentList.remove(id);
        }
        this.historyList.add(0, historyList);
        historyContentList.add(0, historyList);
        // Keeps the shown list at four entries. Example: four shown entries plus a new term make
        // five, and the oldest is removed.
        if (historyContentList.size() > 4) {
            historyContentList.remove(historyContentList.size() - 1);
        }
        PreferencesHelper.getInstance().saveSearch(this.historyList);
        // Shows the results fragment. Making main_fl visible covers the case where reduce had
        // hidden it.
        replaceFragment(4);
        if (main_fl.getVisibility() == View.GONE) {
            main_fl.setVisibility(View.VISIBLE);
        }
        // The count follows the trimmed shown list, which holds at most four entries after this
        // call.
        historyAdapter.setDisplayCount(historyContentList.size());
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * 是否显示推荐
     */
    private void onRecommendBarToggle() {
        isShowRecommend = !isShowRecommend;
        // The two grids and the "show" bar are always in opposite states, so exactly one of them
        // is visible.
        llRecommend1Bar.setVisibility(isShowRecommend ? View.VISIBLE : View.GONE);
        llRecommend2Bar.setVisibility(isShowRecommend ? View.VISIBLE : View.GONE);
        llShowRecommendBar.setVisibility(isShowRecommend ? View.GONE : View.VISIBLE);
    }

    /**
     * 显示隐藏历史
     */
    private void onHistoryHideToggle() {
        isHidePartialHistory = !isHidePartialHistory;
        if (isHidePartialHistory) {//隐藏
            // Collapsed shows at most four entries and expanded shows all. Example: with six
            // entries the toggle switches between 4 and 6.
            int i = historyContentList.size() > 4 ? 4 : historyContentList.size();
            historyAdapter.setDisplayCount(i);
        } else {//显示
            historyAdapter.setDisplayCount(historyContentList.size());
        }
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * 删除历史
     */
    private void onHistoryDeleteToggle() {
        isInHistoryDelete = !isInHistoryDelete;
        if (isInHistoryDelete) {//处于删除状态时必须显示全部历史
            // Entering delete mode expands a collapsed list first, so every entry can be deleted.
            if (isHidePartialHistory) {
                onHistoryHideToggle();
            }
            historyAdapter.setShowDelete(true);
            ivHistoryDelete.setVisibility(View.GONE);
            tvHistoryDeleteFinish.setVisibility(View.VISIBLE);
        } else {
            historyAdapter.setShowDelete(false);
            ivHistoryDelete.setVisibility(View.VISIBLE);
            tvHistoryDeleteFinish.setVisibility(View.GONE);
        }
        // The history title stops being clickable while deleting, so it cannot collapse the list
        // mid-delete.
        tvHistory.setClickable(isInHistoryDelete ? false : true);
        historyAdapter.notifyDataSetChanged();
    }


    /**
     * 加载热搜
     */
    @Override
    public void loadData() {
        // apitoken is the MD5 of the timestamp followed by the app token, and the same timestamp
        // is sent as time.
        String date = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken()));
        params.put("time", date);
        RetrofitHelper.getLminfolistAPI().gethotsearchlist(params).compose(bindToLifecycle())//绑定生命周期
                .subscribeOn(Schedulers.io())//设置获取数据在IO线程
                .observeOn(AndroidSchedulers.mainThread())//结果在UI线程显示
                .subscribe(new Consumer<Object>() {//订阅结果
                    @Override
                    public void accept(Object object) throws Exception {
                        // Each level of the response is checked for null or a status other than 1
                        // before use. Failing responses leave the grid unchanged.
                        if (object != null) {
                            KeywordList listdate = (KeywordList) object;
                            if (listdate.getStatus() == 1) {
                                if (listdate.getData() != null) {
                                    List<String> strings = listdate.getData().getKeywords();
                                    if (strings != null) {
                                        // The same keywords feed the rotating hint and the second
                                        // grid. addAll appends, so each call to loadData adds them
                                        // again.
                                        top_search_layout.setTextList(strings);
                                        recommend2ContentList.addAll(strings);
                                        recommend2Adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Network errors are dropped without any message to the user.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //错误
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        //完成
                    }
                });
    }

    /**
     * 初始化fragemnt
     */
    private void createFragment() {
        // The order of these adds sets each fragment's index: 0 to 3 are tabs and 4 is search.
        mMyColFragment = new MyColFragment();
        mFragments.add(mMyColFragment);
        mFragments.add(HomeFragment.newInstance(85));
        mFragments.add(LivelistFragment.newInstance());
        mFragments.add(new MyFragment());
        searchFragment = NewslistFragment.newInstance();
        mFragments.add(searchFragment);
        // Fires onCheckedChanged with id 0 because setRadioButtonId ran first. That is what shows
        // the first tab.
        mMainBottomRG.check(0);
    }

    //调整底部导航条了
    private void setRadioButtonId() {
        for (int i = 0; i < mMainBottomRG.getChildCount(); i++) {
            // After this loop each child's id equals its position. The receiver's check(1..3) and
            // replaceFragment both rely on this.
            mMainBottomRG.getChildAt(i).setId(i);
        }
    }

    //百度推送注册
    private void initPush() {
        // Starts the push service with the given key.
        PushManager.startWork(this, 0, "YOUR_BAIDU_PUSH_API_KEY");         //调用百度push
        // The three view ids tell the builder which views in the custom layout hold the icon,
        // title and text.
        CustomPushNotificationBuilder customPushNotificationBuilder = new CustomPushNotificationBuilder(R.layout.notification_custom_builder, R.id.notification_icon, R.id.notification_title, R.id.notification_text);         //自定义通知布局及其中图标、标题、内容的id
        customPushNotificationBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);        //设置了在点击或者清除后，关闭通知
        customPushNotificationBuilder.setNotificationDefaults(Notification.DEFAULT_VIBRATE);           //设置为震动的方式
        customPushNotificationBuilder.setStatusbarIcon(getApplicationInfo().icon);       //设置状态栏图标
        customPushNotificationBuilder.setLayoutDrawable(getResources().getIdentifier("simple_notification_icon", "drawable", getPackageName()));
        customPushNotificationBuilder.setNotificationSound(Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6").toString());                  //设置自定义通知的声音
        // Registers the custom builder under id 1 with the push SDK.
        PushManager.setNotificationBuilder(this, 1, customPushNotificationBuilder);     //将custom notification 加入到了 sdk里面
    }

    /**
     * 加载最新版本
     */
    private void startToUpdate() {
        // The chooser callback is empty, so this activity does nothing with the user's choice.
        new UpdateHelper(MainActivity.this, new UpdateHelper.ChooseListener() {
            @Override
            public void ChooseCallBack(int which) {
            }
        }).checkUpdateInfo();
    }

    /**
     * 登录成功更新用户信息
     *
     * @param username
     * @param pwd
     */
    private void GetUserInfo(String username, String pwd) {
        String date = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        // Signed the same way as loadData: MD5 of timestamp plus app token.
        params.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken()));
        params.put("time", date);
        params.put("sid", username);
        RetrofitHelper.LoginAPI().getInfo(params).compose(bindToLifecycle())//绑定生命周期
                .subscribeOn(Schedulers.io())//设置获取数据在IO线程
                .observeOn(AndroidSchedulers.mainThread())//结果在UI线程显示
                .subscribe(new Consumer<Object>() {//订阅结果
                    @Override
                    public void accept(Object object) throws Exception {
                        User lising = (User) object;
                        if (lising.getStatus() == 1) {
                            // The password and sid are copied onto the returned user before it
                            // becomes the app's current user.
                            lising.getData().setPwd(pwd);
                            lising.getData().setSid(username);
                            MyApplication.getInstance().setCurrentUser(lising.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //错误
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        //完成
                    }
                });
    }

    /**
     * 如果是本地有的
     * 账号去登录
     */
    private void initLogin() {
        // Index 0 is sent as the login name, index 1 as the password, and index 4 as the sid for a
        // fetch without login.
        String[] useroradmin = PreferencesHelper.getInstance().getUser();
        String time = DateUtil.getTempDate();
        // If either name or password is empty, only the user info is fetched by sid, when a sid is
        // stored. Otherwise a full login is made.
        if (StringUtil.isEmpty(useroradmin[0]) || StringUtil.isEmpty(useroradmin[1])) {
            if (!StringUtil.isEmpty(useroradmin[4])) {
                GetUserInfo(useroradmin[4], "");
            }
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("name", useroradmin[0]);
            // The password is sent as its MD5 digest.
            params.put("pwd", StringUtil.md5(useroradmin[1]));
            params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
            params.put("time", time);
            RetrofitHelper.LoginAPI().login(params).compose(bindToLifecycle())//绑定生命周期
                    .subscribeOn(Schedulers.io())//设置获取数据在IO线程
                    .observeOn(AndroidSchedulers.mainThread())//结果在UI线程显示
                    .subscribe(new Consumer<Object>() {//订阅结果
                        @Override
                        public void accept(Object object) throws Exception {
                            Register lising = (Register) object;
                            if (lising.getStatus() == 1) {
                                // On success the returned sid is saved for both arguments, then
                                // the user info is loaded with the stored password.
                                PreferencesHelper.getInstance().saveuserid(lising.getData().getSid(), lising.getData().getSid());
                                GetUserInfo(lising.getData().getSid(), useroradmin[1]);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            //错误
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            //完成
                        }
                    });
        }

    }

    /**
     * 底部导航条替换fragement
     */
    private void replaceFragment(int index) {
        // Tab 3 hides the whole top area. The other cases set which header parts show. Index 4
        // (search) falls into the last branch.
        if (index == 3) {
            mian_top.setVisibility(View.GONE);
        } else if (index == 2) {
            home_topview.setVisibility(View.GONE);
            main_topimg.setVisibility(View.VISIBLE);
            mian_top.setVisibility(View.VISIBLE);
            main_topimg.setBackgroundResource(R.drawable.mian_topimg2);
        } else if (index == 0) {
            // Going back to tab 0 also returns its pager to the first page with a smooth scroll,
            // if it moved.
            if (mMyColFragment != null && mMyColFragment.mViewPager != null && mMyColFragment.mViewPager.getCurrentItem() != 0) {
                mMyColFragment.mViewPager.setCurrentItem(0, true);
            }
            main_topimg.setVisibility(View.GONE);
            mian_top.setVisibility(View.VISIBLE);
            home_topview.setVisibility(View.VISIBLE);
        } else {
            main_topimg.setVisibility(View.GONE);
            mian_top.setVisibility(View.VISIBLE);
            home_topview.setVisibility(View.VISIBLE);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A fragment is added the first time it is shown. Later visits only hide and show, so each
        // fragment keeps its state.
        if (!mFragments.get(index).isAdded()) {  //如果还未被添加，先添加再显示
            try {
                getSupportFragmentManager().beginTransaction();
                // When curIndex is -1 (the first call), nothing is hidden yet.
                if (curIndex != -1) {
                    transaction.hide(mFragments.get(curIndex)).add(R.id.main_fl, mFragments.get(index));
                } else {
                    transaction.add(R.id.main_fl, mFragments.get(index));
                }
                transaction.addToBackStack(null);
            } catch (Exception e) {
                e.getMessage();
            }
        } else {  //已被添加，直接显示
            // Happens when expand re-shows the current tab. Any search results on top are hidden.
            if (curIndex == index) {
                if (mFragments.get(4).isAdded()) {
                    transaction.hide(mFragments.get(4));
                }
                transaction.show(mFragments.get(index));
            } else {
                // Hides the current tab. curIndex never equals 4, so going to search hides the tab
                // under it.
                transaction.hide(mFragments.get(curIndex));
                transaction.show(mFragments.get(index));
            }
        }
        transaction.commit();
        // Only tab indexes are remembered, so curIndex always points at a tab.
        if (index != 4) {//当跳往搜索fragment时不进行index改变
            curIndex = index;
        }
    }

    /**
     * 底部导航条的点击事件
     *
     * @param checkedId
     * @param group
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Skips re-selecting the tab already shown. checkedId equals a mFragments index because of
        // setRadioButtonId.
        if (curIndex != checkedId) {
            replaceFragment(checkedId);
        }
    }

    public void onClick(View v) {
        // Each pair of views shares one toggle, so either view of a pair has the same effect.
        switch (v.getId()) {
            case R.id.iv_recommend_toggle:            //查看隐藏热聚
            case R.id.linear_show_recommend:          //查看热聚
                onRecommendBarToggle();
                break;
            case R.id.iv_arrow:            //点击隐藏之前全部历史
            case R.id.tv_history:            //点击隐藏之前全部历史
                onHistoryHideToggle();
                break;
            case R.id.iv_delete:            //删除历史
            case R.id.tv_finish:              //删除历史结束
                onHistoryDeleteToggle();
                break;
        }
    }


    /**
     * 返回键：搜索状态下退出搜索，否则连按两次退出程序
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (!playerIsFullScreen) {
                // In search mode with the panel showing, back behaves like mian_back.
                if (searchFocused && search_scrollview.getVisibility() == View.VISIBLE) {
                    mian_back.performClick();
                } else {
                    // Example: a press at t shows the toast. A second press before t + 2000 ms
                    // exits, and a later one shows the toast again.
                    if (System.currentTimeMillis() - exitTime > 2000) {
                        ToastHelper.showToastShort("再按一次退出程序");
                        exitTime = System.currentTimeMillis();
                    } else {
                        // Finishes the tracked activities, then ends the process.
                        removeALLActivity();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }
            }
            // Every back press is consumed here, including in full-screen mode, so the default
            // back handling never runs.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * * 权限检测
     * <p/>
     * return true：已经获取权限
     * return false： 未获取权限
     *
     * @return
     */
    private boolean CheckPermission() {

        boolean isGranted = true;
        PermissionChecker mChecker = new PermissionChecker(this);

        // 6.0才用动态权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !mChecker.checkPermission()) {
            isGranted = false;
        }
        if (!isGranted) {
            ToastHelper.showToastShort("部分权限被禁止");
        }
        return isGranted;
    }


    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initViews, so the receiver does not outlive the activity.
        unregisterReceiver(mReceiver);
    }
}
