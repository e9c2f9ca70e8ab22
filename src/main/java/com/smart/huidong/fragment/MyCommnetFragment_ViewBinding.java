/*
 * Connects a MyCommnetFragment to its inflated layout. The constructor finds each required view in
 * source by id and stores it in the fragment's fields. It also gives the delete_all and
 * delete_more buttons click listeners that both call the fragment's onViewClicked. unbind undoes
 * this: it nulls the fragment's view fields and removes both listeners. After that, nothing in the
 * layout calls back into the fragment.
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

public class MyCommnetFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, which is also how a second
   * unbind call is detected.
   */
  private MyCommnetFragment target;

  /**
   * Kept so that unbind can still remove the listener after the fragment's delete_more field has
   * been cleared.
   */
  private View viewDeleteMore;

  private View viewDeleteAll;

  /**
   * Must run on the UI thread. Each required lookup throws if source lacks the id. The typed
   * lookups also throw if the view is of another class. So a layout missing any of these views
   * fails here, not later with a null field.
   */
  @UiThread
  public MyCommnetFragment_ViewBinding(final MyCommnetFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.check_rl = Utils.findRequiredView(source, R.id.check_rl, "field 'check_rl'");
    // One view serves as both the delete_all field and a click source. It is looked up once and
    // then cast, and the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.delete_all, "field 'delete_all' and method 'onViewClicked'");
    target.delete_all = Utils.castView(view, R.id.delete_all, "field 'delete_all'", TextView.class);
    viewDeleteAll = view;
    // Ignores repeat clicks that arrive in quick succession. It passes the clicked view on, so
    // onViewClicked can tell the two buttons apart by id.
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
    MyCommnetFragment target = this.target;
    // A second call throws, so each binding may be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
    target.check_rl = null;
    target.delete_all = null;
    target.delete_more = null;

    // Uses the saved view rather than the field nulled above, so the listener can still be
    // removed.
    viewDeleteAll.setOnClickListener(null);
    viewDeleteAll = null;
    viewDeleteMore.setOnClickListener(null);
    viewDeleteMore = null;
  }
}
