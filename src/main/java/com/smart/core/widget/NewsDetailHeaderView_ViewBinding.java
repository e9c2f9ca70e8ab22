/*
 * Binds NewsDetailHeaderView's child views and share clicks by id, and clears them again. The
 * constructor finds each view in source, casts it to the field's type and stores it on target. The
 * five share icons also get a debounced click listener that forwards to target.onViewClicked.
 * unbind reverses all of this: it nulls every field, detaches the listeners and drops its own
 * references, and it may run only once.
 */
package com.smart.core.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.huidong.R;

public class NewsDetailHeaderView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private NewsDetailHeaderView target;

  /**
   * Kept so unbind can detach the click listener; the other four icon fields serve the same
   * purpose.
   */
  private View shareIcon1View;

  private View shareIcon2View;

  private View shareIcon3View;

  private View shareIcon4View;

  private View shareIcon5View;

  @UiThread
  public NewsDetailHeaderView_ViewBinding(NewsDetailHeaderView target) {
    // Uses the view itself as the lookup root, matching ButterKnife.bind(this, this) in the header
    // view.
    this(target, target);
  }

  @UiThread
  public NewsDetailHeaderView_ViewBinding(final NewsDetailHeaderView target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type throws here with the quoted field name in the message, so
    // the layout must contain every bound id.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mLlInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'mLlInfo'", LinearLayout.class);
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mhits = Utils.findRequiredViewAsType(source, R.id.tv_hits, "field 'mhits'", TextView.class);
    target.mWvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWvContent'", WebView.class);
    view = Utils.findRequiredView(source, R.id.share_icon1, "field 'share_icon1' and method 'onViewClicked'");
    target.share_icon1 = Utils.castView(view, R.id.share_icon1, "field 'share_icon1'", ImageView.class);
    shareIcon1View = view;
    // ButterKnife's debouncing listener ignores further clicks until its re-enable has been posted
    // to the main thread, so a quick double tap starts one share, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_icon2, "field 'share_icon2' and method 'onViewClicked'");
    target.share_icon2 = Utils.castView(view, R.id.share_icon2, "field 'share_icon2'", ImageView.class);
    shareIcon2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_icon3, "field 'share_icon3' and method 'onViewClicked'");
    target.share_icon3 = Utils.castView(view, R.id.share_icon3, "field 'share_icon3'", ImageView.class);
    shareIcon3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_icon4, "field 'share_icon4' and method 'onViewClicked'");
    target.share_icon4 = Utils.castView(view, R.id.share_icon4, "field 'share_icon4'", ImageView.class);
    shareIcon4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_icon5, "field 'share_icon5' and method 'onViewClicked'");
    target.share_icon5 = Utils.castView(view, R.id.share_icon5, "field 'share_icon5'", ImageView.class);
    shareIcon5View = view;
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
    NewsDetailHeaderView target = this.target;
    // A second unbind throws instead of succeeding silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mLlInfo = null;
    target.mTvAuthor = null;
    target.mTvTime = null;
    target.mhits = null;
    target.mWvContent = null;
    target.share_icon1 = null;
    target.share_icon2 = null;
    target.share_icon3 = null;
    target.share_icon4 = null;
    target.share_icon5 = null;

    // Detaching the listeners stops the icon views from holding a reference back to target.
    shareIcon1View.setOnClickListener(null);
    shareIcon1View = null;
    shareIcon2View.setOnClickListener(null);
    shareIcon2View = null;
    shareIcon3View.setOnClickListener(null);
    shareIcon3View = null;
    shareIcon4View.setOnClickListener(null);
    shareIcon4View = null;
    shareIcon5View.setOnClickListener(null);
    shareIcon5View = null;
  }
}
