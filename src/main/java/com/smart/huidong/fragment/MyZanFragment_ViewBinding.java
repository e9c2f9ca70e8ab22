/*
 * Connects a MyZanFragment to its inflated layout. The constructor finds the list, progress,
 * refresh and selection views by id and stores them in the fragment. It also gives delete_all and
 * delete_more listeners that both call onViewClicked. unbind nulls those fields and removes the
 * listeners, so the layout no longer calls back into the fragment.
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

public class MyZanFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled. unbind nulls it, which is also how a second unbind call is
   * detected.
   */
  private MyZanFragment target;

  private View viewDeleteAll;

  /**
   * Kept apart from the fragment's delete_more field so that unbind can detach the listener after
   * that field is cleared.
   */
  private View viewDeleteMore;

  /**
   * Must run on the UI thread. Each required lookup throws when the id is absent from source, and
   * the typed ones also throw on a view of the wrong class. So a layout lacking any of these views
   * fails here, when the fragment is bound.
   */
  @UiThread
  public MyZanFragment_ViewBinding(final MyZanFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.check_rl = Utils.findRequiredView(source, R.id.check_rl, "field 'check_rl'");
    // The delete_all view is both a field and a click source, so it is found once and then cast.
    // The description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.delete_all, "field 'delete_all' and method 'onViewClicked'");
    target.delete_all = Utils.castView(view, R.id.delete_all, "field 'delete_all'", TextView.class);
    viewDeleteAll = view;
    // Drops clicks that arrive in quick succession. Passes the clicked view on, so onViewClicked
    // can tell the two buttons apart by id.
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
    MyZanFragment target = this.target;
    // A repeated call throws, so callers must unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
    target.check_rl = null;
    target.delete_all = null;
    target.delete_more = null;

    // Uses the saved views rather than the fields nulled just above, so both listeners can still
    // be removed.
    viewDeleteAll.setOnClickListener(null);
    viewDeleteAll = null;
    viewDeleteMore.setOnClickListener(null);
    viewDeleteMore = null;
  }
}
