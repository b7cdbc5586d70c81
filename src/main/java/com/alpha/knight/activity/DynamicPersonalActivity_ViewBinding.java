/*
 * Finds the activity's list view and swipe layout by id under a root view, stores them in its
 * fields, and unbind clears both fields. The one-argument constructor uses the window's decor view
 * as that root, so it needs the content view set first.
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

public class DynamicPersonalActivity_ViewBinding implements Unbinder {
  private DynamicPersonalActivity target;

  @UiThread
  public DynamicPersonalActivity_ViewBinding(DynamicPersonalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicPersonalActivity_ViewBinding(DynamicPersonalActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeRl, "field 'swipeLayout'", SwipeRefreshMoreLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicPersonalActivity target = this.target;
    // A second unbind throws, because the first call has already cleared the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeLayout = null;
  }
}
