/*
 * Sets GirdBannerItemView's RecyclerView field to the view found by id, and clears it again on
 * unbind. The one-argument constructor searches the target itself. Unbind may run only once,
 * because a second call finds the target already cleared and throws.
 */
package com.smart.huidong.banner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.huidong.R;

public class GirdBannerItemView_ViewBinding implements Unbinder {
  private GirdBannerItemView target;

  @UiThread
  public GirdBannerItemView_ViewBinding(GirdBannerItemView target) {
    this(target, target);
  }

  @UiThread
  public GirdBannerItemView_ViewBinding(GirdBannerItemView target, View source) {
    this.target = target;

    target.gridview = Utils.findRequiredViewAsType(source, R.id.recycle_bianming_item, "field 'gridview'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    GirdBannerItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridview = null;
  }
}
