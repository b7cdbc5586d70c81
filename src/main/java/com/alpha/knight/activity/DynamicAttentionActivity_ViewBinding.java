/*
 * Binds the two view fields of DynamicAttentionActivity by id and clears them again in unbind. By
 * default the views are looked up in the window's decor view, and another root view can be passed
 * instead.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;
import com.alpha.knight.view.SwipeRefreshMoreLayout;

public class DynamicAttentionActivity_ViewBinding implements Unbinder {
  private DynamicAttentionActivity target;

  @UiThread
  public DynamicAttentionActivity_ViewBinding(DynamicAttentionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicAttentionActivity_ViewBinding(DynamicAttentionActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeRl, "field 'swipeLayout'", SwipeRefreshMoreLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicAttentionActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv = null;
    target.swipeLayout = null;
  }
}
