/*
 * Fills each @BindView field of MyFragment from its inflated view by id, and unbind sets them all
 * back to null. No listeners are attached here. MyFragment registers its own in finishCreateView,
 * after onViewCreated has created this binding.
 */
package com.smart.huidong.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.huidong.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled. Nulled by unbind, which is also how a repeated unbind is detected.
   */
  private MyFragment target;

  /**
   * Must run on the UI thread. Each lookup throws if source lacks the id, and the typed lookups
   * also throw on a view of another class. So a layout missing one of these views fails at bind
   * time rather than in finishCreateView.
   */
  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    target.nickName = Utils.findRequiredViewAsType(source, R.id.my_user_name, "field 'nickName'", TextView.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.my_user_head_image, "field 'headImage'", ImageView.class);
    target.my_collect = Utils.findRequiredViewAsType(source, R.id.my_collect, "field 'my_collect'", TextView.class);
    target.my_comment = Utils.findRequiredViewAsType(source, R.id.my_comment, "field 'my_comment'", TextView.class);
    target.my_zan = Utils.findRequiredViewAsType(source, R.id.my_zan, "field 'my_zan'", TextView.class);
    target.my_history = Utils.findRequiredViewAsType(source, R.id.my_history, "field 'my_history'", TextView.class);
    // Kept as a plain View with no cast, because the fragment uses these only as click targets.
    target.my_clean_cache = Utils.findRequiredView(source, R.id.my_clean_cache, "field 'my_clean_cache'");
    target.my_update = Utils.findRequiredView(source, R.id.my_update, "field 'my_update'");
    target.my_cache_size = Utils.findRequiredViewAsType(source, R.id.my_cache_size, "field 'my_cache_size'", TextView.class);
    target.my_version = Utils.findRequiredViewAsType(source, R.id.my_version, "field 'my_version'", TextView.class);
    target.my_share = Utils.findRequiredView(source, R.id.my_share, "field 'my_share'");
    target.my_sao = Utils.findRequiredView(source, R.id.my_sao, "field 'my_sao'");
    target.my_shake = Utils.findRequiredView(source, R.id.my_shake, "field 'my_shake'");
    target.my_credit = Utils.findRequiredView(source, R.id.my_credit, "field 'my_credit'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A second call throws. MyFragment calls this from onDestroyView only when isMulti is false.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null. CleanAsyncTask's onPostExecute checks
    // my_cache_size for null because a cleaning task can finish after this point.
    target.nickName = null;
    target.headImage = null;
    target.my_collect = null;
    target.my_comment = null;
    target.my_zan = null;
    target.my_history = null;
    target.my_clean_cache = null;
    target.my_update = null;
    target.my_cache_size = null;
    target.my_version = null;
    target.my_share = null;
    target.my_sao = null;
    target.my_shake = null;
    target.my_credit = null;
  }
}
