/*
 * Looks up NewsBannerItemView's image, title, content-flag and media-flag views by id and assigns
 * them to its fields, then sets all four to null on unbind. Each lookup is required, so a layout
 * lacking any of these ids fails at bind time rather than later.
 */
package com.smart.huidong.banner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.huidong.R;

public class NewsBannerItemView_ViewBinding implements Unbinder {
  private NewsBannerItemView target;

  @UiThread
  public NewsBannerItemView_ViewBinding(NewsBannerItemView target) {
    this(target, target);
  }

  @UiThread
  public NewsBannerItemView_ViewBinding(NewsBannerItemView target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_title, "field 'title'", TextView.class);
    target.contentType = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_content_flag, "field 'contentType'", TextView.class);
    target.mediaType = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_media_flag, "field 'mediaType'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    NewsBannerItemView target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.title = null;
    target.contentType = null;
    target.mediaType = null;
  }
}
