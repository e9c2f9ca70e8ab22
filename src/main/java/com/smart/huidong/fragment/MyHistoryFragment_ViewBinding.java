/*
 * Connects a MyHistoryFragment to its layout. The constructor finds each required view by id and
 * assigns it to the fragment's fields. It also gives the delete_all and delete_more buttons
 * listeners that both forward to the fragment's onViewClicked. unbind clears the fields and
 * removes the listeners, and it may run only once per binding.
 */
package com.smart.huidong.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.huidong.R;

public class MyHistoryFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled. Set to null by unbind, so a repeated unbind is detected and
   * rejected.
   */
  private MyHistoryFragment target;

  /**
   * Holds the clickable view separately from the fragment's delete_all field, so unbind can detach
   * the listener after nulling that field.
   */
  private View viewDeleteAll;

  private View viewDeleteMore;

  /**
   * Must run on the UI thread. A missing id throws at once, and so does a view of another class
   * for the typed lookups. So an incomplete layout fails here instead of producing null fields.
   */
  @UiThread
  public MyHistoryFragment_ViewBinding(final MyHistoryFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.check_rl = Utils.findRequiredView(source, R.id.check_rl, "field 'check_rl'");
    // Looked up once, then cast, because the same view is both a field and a click source. The
    // description names both uses so the error message covers them.
    view = Utils.findRequiredView(source, R.id.delete_all, "field 'delete_all' and method 'onViewClicked'");
    target.delete_all = Utils.castView(view, R.id.delete_all, "field 'delete_all'", TextView.class);
    viewDeleteAll = view;
    // Ignores clicks repeated in quick succession. It hands over the clicked view, so
    // onViewClicked can tell delete_all and delete_more apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_more, "field 'delete_more' and method 'onViewClicked'");
    target.delete_more = Utils.castView(view, R.id.delete_more, "field 'delete_more'", TextView.class);
    viewDeleteMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHistoryFragment target = this.target;
    // A second call throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
    target.check_rl = null;
    target.delete_all = null;
    target.delete_more = null;

    // Uses the saved views, not the fields nulled just above, so the listeners can still be
    // removed.
    viewDeleteAll.setOnClickListener(null);
    viewDeleteAll = null;
    viewDeleteMore.setOnClickListener(null);
    viewDeleteMore = null;
  }
}
