/*
 * Butter Knife binding for MainActivity. The constructor finds each view by id in a source view
 * and writes it into the matching MainActivity field, and unbind sets the same 20 fields back to
 * null. Utils.findRequiredView and findRequiredViewAsType fail when a view is missing or, for the
 * typed form, of the wrong class, and the quoted field description goes into the error text. A
 * binding can be unbound once only: the target reference is cleared on the first call, so a second
 * call throws.
 */
package com.smart.huidong.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.hintlayout.AutoHintLayout;
import com.smart.huidong.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * The decor view of the window is used as the search root, so the activity's content view must
   * already be set when this is called.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup below writes one MainActivity field, so every one of those fields must be
   * non-private for this class to assign it.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Plain findRequiredView returns a View, which suits fields that are declared as View, such as
    // mian_top, home_topview and line.
    target.mian_top = Utils.findRequiredView(source, R.id.mian_top, "field 'mian_top'");
    target.home_topview = Utils.findRequiredView(source, R.id.home_topview, "field 'home_topview'");
    target.main_topimg = Utils.findRequiredViewAsType(source, R.id.main_topimg, "field 'main_topimg'", ImageView.class);
    target.top_search_layout = Utils.findRequiredViewAsType(source, R.id.top_search_layout, "field 'top_search_layout'", AutoHintLayout.class);
    target.top_search = Utils.findRequiredViewAsType(source, R.id.top_search, "field 'top_search'", EditText.class);
    target.search_scrollview = Utils.findRequiredViewAsType(source, R.id.search_scrollview, "field 'search_scrollview'", NestedScrollView.class);
    target.mian_search = Utils.findRequiredViewAsType(source, R.id.mian_search, "field 'mian_search'", TextView.class);
    target.mian_back = Utils.findRequiredViewAsType(source, R.id.mian_back, "field 'mian_back'", ImageView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // The field name and the id differ here: main_bottom is bound to mMainBottomRG, and the quoted
    // text names the field, not the id.
    target.mMainBottomRG = Utils.findRequiredViewAsType(source, R.id.main_bottom, "field 'mMainBottomRG'", RadioGroup.class);
    target.main_fl = Utils.findRequiredViewAsType(source, R.id.main_fl, "field 'main_fl'", FrameLayout.class);
    target.llShowRecommendBar = Utils.findRequiredViewAsType(source, R.id.linear_show_recommend, "field 'llShowRecommendBar'", LinearLayout.class);
    target.llRecommend1Bar = Utils.findRequiredViewAsType(source, R.id.linear_recommendbar1, "field 'llRecommend1Bar'", LinearLayout.class);
    target.llRecommend2Bar = Utils.findRequiredViewAsType(source, R.id.linear_recommendbar2, "field 'llRecommend2Bar'", LinearLayout.class);
    target.recyclerViewRecommend1 = Utils.findRequiredViewAsType(source, R.id.rv_recommend_bar_1, "field 'recyclerViewRecommend1'", RecyclerView.class);
    target.recyclerViewRecommend2 = Utils.findRequiredViewAsType(source, R.id.rv_recommend_bar_2, "field 'recyclerViewRecommend2'", RecyclerView.class);
    target.recyclerViewHistory = Utils.findRequiredViewAsType(source, R.id.rv_recommend_bar_history, "field 'recyclerViewHistory'", RecyclerView.class);
    target.ivHistoryDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivHistoryDelete'", ImageView.class);
    target.tvHistoryDeleteFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvHistoryDeleteFinish'", TextView.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds the target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a repeated call fails at the check
    // above even if this method is re-entered.
    this.target = null;

    target.mian_top = null;
    target.home_topview = null;
    target.main_topimg = null;
    target.top_search_layout = null;
    target.top_search = null;
    target.search_scrollview = null;
    target.mian_search = null;
    target.mian_back = null;
    target.line = null;
    target.mMainBottomRG = null;
    target.main_fl = null;
    target.llShowRecommendBar = null;
    target.llRecommend1Bar = null;
    target.llRecommend2Bar = null;
    target.recyclerViewRecommend1 = null;
    target.recyclerViewRecommend2 = null;
    target.recyclerViewHistory = null;
    target.ivHistoryDelete = null;
    target.tvHistoryDeleteFinish = null;
    target.tvHistory = null;
  }
}
